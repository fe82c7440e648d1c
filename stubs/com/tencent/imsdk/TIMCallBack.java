package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMCallBack. */
public interface TIMCallBack {
}
