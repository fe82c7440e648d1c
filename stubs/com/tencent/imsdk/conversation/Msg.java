package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMMessage;

/** Stand-in for the IM SDK's core message, which wraps a TIMMessage here. */
public class Msg {
    final TIMMessage message;

    public Msg(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
