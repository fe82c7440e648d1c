/*
 * Reads android.os.Build into short strings: the OS release after "Android ", or manufacturer,
 * model and "API" with the SDK level.
 */
package com.tencent.reportsdk.utils;

import android.os.Build;

public class DeviceUtil {

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " API" + Build.VERSION.SDK_INT;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
