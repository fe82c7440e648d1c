package com.tencent.xbright.lebwebrtcsdk;

import com.tencent.xbright.lebwebrtcsdk.log.LEBLoggable;

/** Stand-in for the LEB WebRTC SDK's LEBWebRTCParameters. */
public class LEBWebRTCParameters {
    private String streamUrl;
    private int loggingSeverity;
    private LEBLoggable loggable;
    private boolean hwDecode;
    private int connectionTimeOutInMs;
    private int statsReportPeriodInMs;

    public void setStreamUrl(String url) {
        streamUrl = url;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setLoggingSeverity(int severity) {
        loggingSeverity = severity;
    }

    public void setLoggable(LEBLoggable loggable) {
        this.loggable = loggable;
    }

    public void enableHwDecode(boolean enable) {
        hwDecode = enable;
    }

    public void setConnectionTimeOutInMs(int ms) {
        connectionTimeOutInMs = ms;
    }

    public void setStatsReportPeriodInMs(int ms) {
        statsReportPeriodInMs = ms;
    }
}
