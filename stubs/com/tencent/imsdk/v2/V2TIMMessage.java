package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;

/** Stand-in for the IM SDK's V2TIMMessage: a view of a TIMMessage. */
public class V2TIMMessage {
    private TIMMessage message;

    void setTIMMessage(TIMMessage message) {
        this.message = message;
    }

    public String getMsgID() {
        return message.getMsgId();
    }

    public String getSender() {
        return message.getSender();
    }
}
