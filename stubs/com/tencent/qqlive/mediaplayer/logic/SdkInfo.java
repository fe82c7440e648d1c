package com.tencent.qqlive.mediaplayer.logic;

/**
 * Stand-in for the TVK player SDK's version info.
 */
public class SdkInfo {
    public static final String SDK_VERSION = "V2.7.111.0213";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
