package com.tencent.edu.protocol;

/**
 * Decodes the response bytes of a request.
 */
public interface IResponseHandler<T> {
    T handleResponse(byte[] response) throws Exception;
}
