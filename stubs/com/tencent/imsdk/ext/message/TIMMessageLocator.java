package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK's TIMMessageLocator: names a sent message. */
public class TIMMessageLocator {
    private final String msgId;

    public TIMMessageLocator(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgID() {
        return msgId;
    }
}
