package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

/**
 * Stand-in for the TVK player SDK's player identity: app id, platform and SDK version.
 */
public class PlayerInfo {
    public static String getSdkVersion() {
        return SdkInfo.getSdkVersion();
    }

    public static String getAppId() {
        return TencentVideo.getAppKey();
    }

    public static String getPlatform() {
        return String.valueOf(TencentVideo.PLATFORM);
    }

    public static String getSdtform() {
        return "v5000";
    }
}
