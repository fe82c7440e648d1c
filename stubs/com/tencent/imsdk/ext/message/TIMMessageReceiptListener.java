package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK: TIMMessageReceiptListener. */
public interface TIMMessageReceiptListener {
}
