/*
 * Describes a stat query on one object as a GET whose parameter map carries op=stat. It sends only
 * authorization and accept-anything headers.
 */
package com.tencent.cos.model;

import com.tencent.cos.exception.COSClientException;
import com.tencent.cos.task.listener.ICmdTaskListener;

import java.util.LinkedHashMap;

public class GetObjectMetadataRequest extends COSRequest{

    public GetObjectMetadataRequest() {
        this(null, null, null, null, null);
    }

    public GetObjectMetadataRequest(String bucket, String cosPath, String srcPath, String region, ICmdTaskListener cmdTaskListener) {
        super(bucket, cosPath, srcPath, region, cmdTaskListener);
        // No contentType is assigned, unlike the delete and bucket requests.
        op = "stat";
        httpMethod = "GET";
    }

    @Override
    public void setHeaders() {
        // Creating the map lazily lets repeated calls replace values under the same keys rather
        // than build a new map.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        // Puts authorization even when it is null.
        headers.put("Authorization", authorization);
        headers.put("Accept", "*/*");
    }

    @Override
    public void setBodys() {
        if (bodys == null) {
            bodys = new LinkedHashMap<>();
        }
        // op is the only parameter, so a stat query names nothing but the operation.
        bodys.put("op", op);
    }

    @Override
    public void checkParams() throws COSClientException {
        super.checkParams();
    }
}
