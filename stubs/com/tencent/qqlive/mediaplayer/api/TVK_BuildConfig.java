package com.tencent.qqlive.mediaplayer.api;

/**
 * Stand-in for the TVK player's build switches.
 */
public class TVK_BuildConfig {
    static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
