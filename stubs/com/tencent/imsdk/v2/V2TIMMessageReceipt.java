package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMMessageReceipt. */
public class V2TIMMessageReceipt {
}
