package com.tencent.edu.framework.compat.flyme;

import android.os.Build;

/**
 * Flyme 4+ is told by the build's display id, e.g. "Flyme OS 4.5.4.2U".
 */
public class FlymeUtils {

    public static boolean isFlyme4() {
        String display = Build.DISPLAY;
        if (display == null || !display.toLowerCase().contains("flyme")) {
            return false;
        }
        for (String part : display.split("[^0-9]+")) {
            if (part.length() > 0) {
                return Integer.parseInt(part) >= 4;
            }
        }
        return false;
    }
}
