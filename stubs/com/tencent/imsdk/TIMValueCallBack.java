package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMValueCallBack. */
public interface TIMValueCallBack {
}
