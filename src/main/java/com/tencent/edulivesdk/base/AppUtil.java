package com.tencent.edulivesdk.base;

import android.content.Context;

public class AppUtil {
    /**
     * versionName of the app's package, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
