/*
 * Base for CS requests that keeps the authority, an ordering sequence and a retry count, and acts
 * as its own response handler.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.IResponseHandler;
import com.tencent.edu.utils.digest.DigestSignUtil;

/**
 * 基本Cs请求, 包含了Cs请求中大多数版本都需要的参数
 */

public abstract class BaseCSRequest<T> implements ICSRequest<T>, IResponseHandler<T> {

    private String authority; // 请求的CGI
    private long sequence; // 请求在队列中的排序,用于离线请求排重时,作为参考取最新的
    private int retry;

    public BaseCSRequest(String authority) {
        this.authority = authority;
    }

    @Override
    public String getAuthority() {
        return authority;
    }

    @Override
    public String getRequestId() {
        // The id joins the authority and an FNV hash of the serialized body, so identical bodies
        // sent to one authority share an id; it keys both the response cache and offline records.
        return authority + '@' + DigestSignUtil.getFNVHash(getByteData());
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    @Override
    public int getRetry() {
        return retry;
    }

    @Override
    public Object getRequestInfo() {
        return "[" + getClass().getSimpleName() + '@' + Integer.toHexString(hashCode()) + ']';
    }

    @Override
    public IResponseHandler<T> getResponseHandler() {
        return this;
    }

    @Override
    public T handleResponse(byte[] response) throws Exception {
        // Subclasses that decode replies must override this; the default yields null.
        return null;
    }
}
