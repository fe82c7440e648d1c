package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK: TIMMessageReceipt. */
public class TIMMessageReceipt {
}
