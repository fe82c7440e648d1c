/*
 * Describes an object download as a GET with no body parameters. Authorization is sent only when
 * present, along with keep-alive and accept-anything.
 */
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IDownloadTaskListener;

import java.util.LinkedHashMap;

public class GetObjectRequest extends COSRequest{


    /**
     * Passes null for srcPath and for the download listener.
     */
    public GetObjectRequest(String bucket, String cosPath) {
       this(bucket, cosPath, null, null);
    }

    /**
     * Uses the listener-based super constructor, which takes no region argument.
     */
    public GetObjectRequest(String bucket, String cosPath, String srcPath, IDownloadTaskListener downloadTaskListener) {
        super(bucket, cosPath, srcPath, downloadTaskListener);
        httpMethod = "GET";
    }

    @Override
    public void setHeaders() {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        // Skipping a null value keeps the Authorization key out of the map entirely.
        if (authorization != null) {
            headers.put("Authorization", authorization);
        }
        headers.put("Connection", "Keep-Alive");
        headers.put("Accept", "*/*");
    }

    /**
     * Left empty, so a download adds no op or other parameters.
     */
    @Override
    public void setBodys() {

    }
}
