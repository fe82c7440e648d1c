/*
 * Describes a stat query on a bucket path as a GET whose parameters carry op=stat and a numeric
 * flag as decimal text. It sends authorization, JSON content type, keep-alive and accept-anything
 * headers.
 */
package com.tencent.cos.model;

import com.tencent.cos.exception.COSClientException;
import com.tencent.cos.task.listener.ICmdTaskListener;

import java.util.LinkedHashMap;

public class HeadBucketRequest extends COSRequest {

    /**
     * The field initializer and the no-argument constructor both use 65535, so the default is the
     * same whichever constructor runs.
     */
    private int flag = 65535;

    public HeadBucketRequest(String bucket, String cosPath, String srcPath, int flag, String region, ICmdTaskListener cmdTaskListener) {
        super(bucket, cosPath, srcPath, region, cmdTaskListener);
        op = "stat";
        httpMethod = "GET";
        contentType = "application/json";
        // Runs after the field initializer, so the argument replaces the default.
        this.flag = flag;
    }

    public HeadBucketRequest() {
       this(null, null, null, 65535, null, null);
    }

    @Override
    public void setHeaders() {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put("Authorization", authorization);
        headers.put("Content-Type", contentType);
        headers.put("Connection", "Keep-Alive");
        headers.put("Accept", "*/*");
    }

    @Override
    public void setBodys() {
        if (bodys == null) {
            bodys = new LinkedHashMap<>();
        }
        bodys.put("op", op);
        // String.valueOf writes the int in decimal, so a flag of 65535 is sent as "65535".
        bodys.put("flag", String.valueOf(flag));
    }

    @Override
    public void checkParams() throws COSClientException {
        super.checkParams();
    }

}
