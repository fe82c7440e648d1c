package com.tencent.cos.exception;

/**
 * Stand-in for COS's client-side error: a request that can't be sent as given.
 */
public class COSClientException extends Exception {
    public COSClientException(String message) {
        super(message);
    }
}
