package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMUser. */
public interface TIMUser {
}
