package com.tencent.edu.protocol;

/**
 * Result of one executor run, with the raw response bytes.
 */
public interface IExecuteListener {
    void onReceived(int resultCode, String resultMsg, byte[] response);

    void onError(int errorCode, String errorMsg);
}
