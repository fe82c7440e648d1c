package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMUserStatusListener. */
public interface TIMUserStatusListener {
}
