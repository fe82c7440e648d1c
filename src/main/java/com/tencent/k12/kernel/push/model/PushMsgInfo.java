/*
 * Carries one pushed message's sequence, command, dimension and origin together with the raw push
 * it came from. It orders messages by sequence so they can be sorted before dispatch.
 */
package com.tencent.k12.kernel.push.model;

import androidx.annotation.NonNull;

public class PushMsgInfo implements Comparable<PushMsgInfo>{
    public long room_seq;
    public String room_seq_str;
    public int cmd;
    public String body;
    public int msg_flag;

    public long timestamp;
    public int dimType;
    public long room_id;
    public String trace_id;

    public int from; //  0:wns 1:OED 补消息 2:其他补消息
    public boolean isHandled;

    public com.tencent.k12.kernel.push.CSPush.PushInfo _local_pushInfo;     // 原始Push消息

    public PushMsgInfo() {
    }

    /**
     * Sets only the sequence and the raw push; cmd, dimType, timestamp and from keep their
     * defaults until the caller fills them.
     */
    public PushMsgInfo(long room_seq, com.tencent.k12.kernel.push.CSPush.PushInfo _local_pushInfo) {
        this.room_seq = room_seq;
        this._local_pushInfo = _local_pushInfo;

    }

    @Override
    public String toString() {
        return "PushMsgInfo{" +
                "room_seq=" + room_seq +
                ", cmd=" + cmd +
                ", body=" + body +
                ", msg_flag=" + msg_flag +
                ", timestamp=" + timestamp +
                ", dimType=" + dimType +
                ", room_id=" + room_id +
                ", trace_id=" + trace_id +
                ", isHandled=" + isHandled +
                ", _local_pushInfo=" + _local_pushInfo +
                '}';
    }

    @Override
    public int compareTo(@NonNull PushMsgInfo pushMsgInfo) {
        // Compares by room_seq alone. For example, seq 5 against 7 gives -1, and equal sequences
        // give 0 whatever their other fields hold.
        return room_seq > pushMsgInfo.room_seq ? 1 : ((room_seq == pushMsgInfo.room_seq ? 0 : -1));
    }
}
