package com.tencent.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the MID SDK's Util: the permission check SettingsHelper calls. */
public class Util {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
