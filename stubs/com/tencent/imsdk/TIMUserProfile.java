package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMUserProfile. */
public interface TIMUserProfile {
}
