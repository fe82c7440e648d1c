package com.tencent.edulivesdk.internal;

/**
 * Values of the running live session that reports read.
 */
public class EduLiveConstants {
    /**
     * 0 OpenSDK, 1 TRTC, -1 unknown.
     */
    public static int sdkType = -1;
    /**
     * Stream mode of the session, written into reports.
     */
    public static int liveStreamMode;
    /**
     * Last field of a real-time report line.
     */
    public static int x;
}
