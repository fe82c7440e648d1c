package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMUserFullInfo. */
public interface V2TIMUserFullInfo {
}
