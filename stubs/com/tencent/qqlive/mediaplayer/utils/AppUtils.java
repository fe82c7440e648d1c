package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

/**
 * Stand-in for the TVK player SDK's app helper: the app's version name.
 */
public class AppUtils {
    public static String getAppVersion(Context context) {
        return VcSystemInfo.getAppVersionName(context);
    }
}
