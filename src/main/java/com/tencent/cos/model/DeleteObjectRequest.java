/*
 * Describes a delete command as a POST whose body map carries op=delete. Its headers send
 * authorization, a JSON content type and accept-anything.
 */
package com.tencent.cos.model;

import com.tencent.cos.exception.COSClientException;
import com.tencent.cos.task.listener.ICmdTaskListener;

import java.util.LinkedHashMap;

public class DeleteObjectRequest extends COSRequest{

    /**
     * Passes null for bucket, paths, region and listener, so only op, content type and method are
     * set.
     */
    public DeleteObjectRequest() {
        this(null, null, null, null, null);
    }

    public DeleteObjectRequest(String bucket, String cosPath, String srcPath, String region, ICmdTaskListener cmdTaskListener) {
        super(bucket, cosPath, srcPath, region, cmdTaskListener);
        op = "delete";
        contentType = "application/json";
        httpMethod = "POST";
    }

    @Override
    public void setHeaders() {
        // The map is created once and then reused, so repeated calls overwrite the same keys
        // instead of adding entries.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        // Reads authorization at call time, so it must be set before setHeaders or the header maps
        // to null.
        headers.put("Authorization", authorization);
        headers.put("Content-Type", contentType);
        headers.put("Accept", "*/*");
    }

    @Override
    public void setBodys() {
        if (bodys == null) {
            bodys = new LinkedHashMap<>();
        }
        bodys.put("op", op);
    }

    @Override
    public void checkParams() throws COSClientException {
        super.checkParams();
    }
}
