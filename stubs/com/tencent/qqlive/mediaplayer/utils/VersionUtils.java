package com.tencent.qqlive.mediaplayer.utils;

/**
 * Stand-in for the TVK player SDK's version helper over "major.minor.patch.build" strings.
 */
public class VersionUtils {
    public static String getVersionName(String appVersion) {
        return Utils.getAppVersion(appVersion);
    }

    public static int getVersionCode(String appVersion) {
        return Utils.getBuildNumber(appVersion);
    }
}
