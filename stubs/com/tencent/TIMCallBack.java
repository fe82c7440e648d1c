package com.tencent;

/** Stand-in for the old IM SDK's TIMCallBack. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
