package com.tencent.qqlive.api;

/**
 * Stand-in for the TVK player's native statistics library: none is loaded, its version is empty.
 */
public class JniStatistic {
    public static String getVersion() {
        return "";
    }
}
