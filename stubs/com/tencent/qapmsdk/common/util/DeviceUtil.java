package com.tencent.qapmsdk.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for QAPM's device helper.
 */
public class DeviceUtil {
    /** The screen size as "width*height", or "unknown". */
    public static String getDisplay(Context context) {
        if (context == null) {
            return "unknown";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Whether the system forbids native hooks; nothing is forbidden here. */
    public static boolean isRestricted() {
        return false;
    }
}
