package com.tencent.imsdk;

import com.tencent.imsdk.conversation.Msg;

/** Stand-in for the IM SDK's IMBridge: core message to TIMMessage. */
public final class IMBridge {
    public static TIMMessage convertMsgToTIMMessage(Msg msg) {
        return msg == null ? null : msg.getMessage();
    }
}
