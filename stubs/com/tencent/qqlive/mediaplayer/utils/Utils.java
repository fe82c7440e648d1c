/*
 * Fewer than four dot-separated parts returns the input unchanged; a non-numeric build part gives
 * 0.
 */
package com.tencent.qqlive.mediaplayer.utils;

/**
 * Stand-in for the TVK player SDK's helpers: version strings "major.minor.patch.build" and error
 * logging.
 */
public class Utils {
    /** "1.2.3.456" gives "1.2.3". */
    public static String getAppVersion(String versionName) {
        if (versionName == null) {
            return "";
        }
        String[] parts = versionName.split("\\.");
        if (parts.length < 4) {
            return versionName;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /** "1.2.3.456" gives 456; no build number gives 0. */
    public static int getBuildNumber(String versionName) {
        if (versionName == null) {
            return 0;
        }
        String[] parts = versionName.split("\\.");
        if (parts.length < 4) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[3].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void e(String tag, Throwable e) {
        android.util.Log.e(tag, String.valueOf(e), e);
    }
}
