package com.tencent.edu.protocol;

/**
 * onReceived carries the server's result code and the decoded response; onError a transport error.
 */
public interface ICSRequestListener<T> {
    void onReceived(int resultCode, String resultMsg, T response);

    void onError(int errorCode, String errorMsg);
}
