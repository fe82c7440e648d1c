package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMValueCallBack. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
