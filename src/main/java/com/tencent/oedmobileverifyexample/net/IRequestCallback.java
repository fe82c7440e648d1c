package com.tencent.oedmobileverifyexample.net;

/**
 * Result of a verify request: code 0 with the response text, or an error code with its message.
 */
public interface IRequestCallback {
    void onResult(int code, String msg);
}
