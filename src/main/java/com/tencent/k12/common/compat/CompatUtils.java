package com.tencent.k12.common.compat;

/**
 * Compatible utils.
 */
public class CompatUtils {
    // Activity white list.
    public static final String[] ACTIVITY_WHITELIST = new String[] {
            "WebOpenUrlActivity",
            "HomePageActivity",
            "ClassroomActivity",
            "TXVideoPlayerLiveActivity",
            "LoginActivity",
    };
}
