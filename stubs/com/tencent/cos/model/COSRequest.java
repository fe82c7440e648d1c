package com.tencent.cos.model;

import android.text.TextUtils;

import com.tencent.cos.exception.COSClientException;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.cos.task.listener.IDownloadTaskListener;
import com.tencent.cos.task.listener.ITaskListener;

import java.util.Map;

/**
 * Stand-in for COS's request base: which object (bucket, path), the local file, the signature and
 * the listener that hears the outcome; subclasses fill the headers and body they would send.
 */
public class COSRequest {
    protected String bucket;
    protected String cosPath;
    protected String srcPath;
    protected String region;
    protected String op;
    protected String httpMethod;
    protected String contentType;
    protected String authorization;
    protected Map<String, String> headers;
    protected Map<String, String> bodys;
    protected ITaskListener listener;
    protected String downloadUrl;

    public COSRequest() {
    }

    public COSRequest(String bucket, String cosPath, String srcPath, String region, ICmdTaskListener listener) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.region = region;
        this.listener = listener;
    }

    public COSRequest(String bucket, String cosPath, String srcPath, IDownloadTaskListener listener) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.listener = listener;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /**
     * The signature is kept but never checked in this stub, whereas COS uses it to authorize the
     * request.
     */
    public void setSign(String sign) {
        this.authorization = sign;
    }

    public void setListener(ITaskListener listener) {
        this.listener = listener;
    }

    public ITaskListener getListener() {
        return listener;
    }

    /** The URL of the object, set by the client once it has resolved the object. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Empty here: no HTTP request is built, so no headers or body are filled.
     */
    public void setHeaders() {
    }

    public void setBodys() {
    }

    public void checkParams() throws COSClientException {
        if (TextUtils.isEmpty(bucket)) {
            throw new COSClientException("bucket must not be empty");
        }
        if (TextUtils.isEmpty(cosPath)) {
            throw new COSClientException("cosPath must not be empty");
        }
    }
}
