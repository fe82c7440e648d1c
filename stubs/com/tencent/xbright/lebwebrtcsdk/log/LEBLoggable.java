package com.tencent.xbright.lebwebrtcsdk.log;

/** Stand-in for the LEB WebRTC SDK's LEBLoggable: a log sink. */
public interface LEBLoggable {
    void onLog(String tag, String log, int level);
}
