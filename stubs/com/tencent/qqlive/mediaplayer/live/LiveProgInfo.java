package com.tencent.qqlive.mediaplayer.live;

/**
 * Stand-in for the TVK player's live programme info answer. There is no live info service here,
 * so an answer carries no stream, only the error it failed with.
 */
public class LiveProgInfo {
    public int errCode;
    public String errMsg;

    public LiveProgInfo(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
