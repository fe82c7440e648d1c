package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMMessageListener. */
public interface TIMMessageListener {
}
