package com.tencent.reportsdk.utils;

import android.content.Context;

public class AppUtil {

    /**
     * The app's version name, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
