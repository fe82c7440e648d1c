package com.tencent.imsdk.v2;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;

/** Stand-in for the IM SDK's V2TIMMessageReceipt. */
public class V2TIMMessageReceipt {
    private TIMMessageReceipt receipt;

    void setTimMessageReceipt(TIMMessageReceipt receipt) {
        this.receipt = receipt;
    }
}
