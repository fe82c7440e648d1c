package com.tencent.tiny.util;

import com.tencent.tiny.TinyReqListener;

/** Stand-in for the Tiny SDK's TinyReqItem: a request waiting for its answer. */
public class TinyReqItem {
    public final TinyReqListener reqListener;
    public final long seqNo;
    public final String cmd;
    public final byte[] reqData;

    public TinyReqItem(TinyReqListener reqListener, long seqNo, String cmd, byte[] reqData) {
        this.reqListener = reqListener;
        this.seqNo = seqNo;
        this.cmd = cmd;
        this.reqData = reqData;
    }
}
