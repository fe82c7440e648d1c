package com.tencent.wns.data.protocol;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the WNS SDK's Request: one command with its body, sent by a session. */
public class Request {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private final int seqNo = SEQ.incrementAndGet();
    private final long uin;
    private final String command;
    private final byte[] busiData;
    private final OnDataSendListener listener;
    private long timeout;

    public Request(long uin, String command, byte[] busiData, long timeout, OnDataSendListener listener) {
        this.uin = uin;
        this.command = command;
        this.busiData = busiData;
        this.timeout = timeout;
        this.listener = listener;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public long getUIN() {
        return uin;
    }

    public String getCommand() {
        return command;
    }

    public byte[] getBusiData() {
        return busiData;
    }

    public OnDataSendListener getListener() {
        return listener;
    }

    public long getReqeustTimeOut() {
        return timeout;
    }

    public void setReqeustTimeOut(long timeout) {
        this.timeout = timeout;
    }

    public void addTimeOut(long more) {
        timeout += more;
    }
}
