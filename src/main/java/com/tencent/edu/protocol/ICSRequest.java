package com.tencent.edu.protocol;

/**
 * A CS request: the protocol picks the executor, the authority names the command and the byte data
 * is what is sent.
 */
public interface ICSRequest<T> {
    String getProtocol();

    String getAuthority();

    String getRequestId();

    byte[] getByteData();

    long getSequence();

    int getRetry();

    Object getRequestInfo();

    IResponseHandler<T> getResponseHandler();
}
