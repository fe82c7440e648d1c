package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/** Stand-in for the IM SDK's V2TIMMessage: a view of a TIMMessage. */
public class V2TIMMessage {
    private TIMMessage message;

    void setTIMMessage(TIMMessage message) {
        this.message = message;
    }

    TIMMessage getTIMMessage() {
        return message;
    }

    public String getMsgID() {
        return message.getMsgId();
    }

    public String getSender() {
        return message.getSender();
    }

    /** The group it was sent to, or null for a message to a user. */
    public String getGroupID() {
        return message.getConversationType() == TIMConversationType.Group ? message.getPeer() : null;
    }

    public String getText() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                return ((TIMTextElem) elem).getText();
            }
        }
        return null;
    }

    public byte[] getCustomData() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem) {
                return ((TIMCustomElem) elem).getData();
            }
        }
        return null;
    }
}
