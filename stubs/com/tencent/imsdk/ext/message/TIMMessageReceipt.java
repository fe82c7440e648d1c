package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK's TIMMessageReceipt: a read receipt. */
public class TIMMessageReceipt {
    public String peer;
    public long timestamp;
}
