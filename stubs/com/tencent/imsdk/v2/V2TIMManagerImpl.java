package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMManagerImpl. */
public class V2TIMManagerImpl {
}
