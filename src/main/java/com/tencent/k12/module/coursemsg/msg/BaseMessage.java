package com.tencent.k12.module.coursemsg.msg;

/**
 * A row of the class chat. msgType picks the item builder: 0 text, 1 picture, 2 flower,
 * 3 frequency control, 5 praise, 6 rich chat.
 */
public class BaseMessage {

    public BaseMessage(int msgType) {
        this.msgType = msgType;
    }

    public int msgType;

    public long msgId;

    // ordering of replayed rows: the message's seq and its playback time
    public long msgSeq;
    public long timeStamp;

}
