/*
 * Reports whether the device is on a fixed HTTPS blacklist. It first matches Build.BRAND against
 * the brand names, then matches brand joined with model against the machine names, both
 * case-insensitively.
 */
package com.tencent.edu.arm.player.misc;

import android.os.Build;
import android.text.TextUtils;

public class HttpsBlacklist {

    private static String[] MachineNameBlacklist = {
            "AllwinnerV2C",
            "AllwinnerV2",
    };

    private static String[] BrandBlackList = {
            "Allwinner",
    };

    /**
     * Cached Build values; an empty cache is refilled on every call, so an empty BRAND or MODEL is
     * reread each time.
     */
    private static String sBRAND = "";
    private static String sMODEL = "";

    /**
     * 设备黑名单
     * @return
     */
    public static boolean isHttpsBlacklistModel() {
        String brand = getBrand();
        for (String black : BrandBlackList) {
            if (black.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        String currDevice = getMachineName();
        for (String black : MachineNameBlacklist) {
            if (black.equalsIgnoreCase(currDevice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取设备信息
     * @return android.os.Build.Brand + android.os.Build.Model;
     */
    public static String getMachineName() {
        // Brand and model are joined with no separator, e.g. brand "Foo" and model "X1" give
        // "FooX1".
        return getBrand() + getModel();
    }

    /**
     * android.os.Build.BRAND;
     * @return android.os.Build.BRAND;
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(sBRAND)) {
            sBRAND = Build.BRAND;
        }
        return sBRAND;
    }

    /**
     * android.os.Build.MODEL;
     * @return android.os.Build.MODEL;
     */
    public static String getModel() {
        if (TextUtils.isEmpty(sMODEL)) {
            sMODEL = Build.MODEL;
        }
        return sMODEL;
    }

}
