package com.tencent.imsdk.ext.message;

import java.util.List;

/** Stand-in for the IM SDK's TIMMessageReceiptListener. */
public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
