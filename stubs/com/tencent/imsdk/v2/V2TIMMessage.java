package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMMessage. */
public class V2TIMMessage {
}
