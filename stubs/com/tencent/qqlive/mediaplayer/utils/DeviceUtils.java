package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the TVK player SDK's device info. Phone identifiers (IMEI, IMSI, MAC) are not read:
 * they come back empty.
 */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return VcSystemInfo.getDeviceID(context);
    }

    public static int getMarketId(Context context) {
        return VcSystemInfo.getMarketId(context);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** In kHz; 0 when unknown. */
    public static long getCpuFrequency() {
        return 0;
    }

    public static String getCpuArch() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
