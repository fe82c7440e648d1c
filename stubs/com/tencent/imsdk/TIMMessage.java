package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for the IM SDK's TIMMessage: elements, sender and where it goes. */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    String sender;
    TIMConversationType conversationType;
    String peer;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    /** The user or group it was sent to. */
    public String getPeer() {
        return peer;
    }
}
