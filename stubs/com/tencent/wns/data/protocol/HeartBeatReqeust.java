package com.tencent.wns.data.protocol;

/** Stand-in for the WNS SDK's HeartBeatReqeust: the session's heartbeat. */
public class HeartBeatReqeust extends Request {

    private final int sessionNo;

    public HeartBeatReqeust(long uin, int sessionNo, OnDataSendListener listener) {
        super(uin, "wns.heartbeat", new byte[0], 60000L, listener);
        this.sessionNo = sessionNo;
    }

    public int getSessionNo() {
        return sessionNo;
    }
}
