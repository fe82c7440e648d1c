package com.tencent.av.sdk;

/** Stand-in for the Tencent AV SDK's AVCallback: the result of one call. */
public interface AVCallback {
    void onComplete(int code, String errMsg);
}
