package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK's V2TIMValueCallback. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
