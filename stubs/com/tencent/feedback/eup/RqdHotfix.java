package com.tencent.feedback.eup;

import android.content.Context;

/**
 * Stand-in for the RQD hot-fix switches; there is no patch service here, so they are kept only.
 */
public class RqdHotfix {
    static boolean developmentDevice;
    static boolean canNotifyUserRestart;
    static boolean canAutoDownloadPatch = true;
    static boolean canAutoPatch = true;

    public static void setIsDevelopmentDevice(Context context, boolean value) {
        developmentDevice = value;
    }

    public static void setCanNotifyUserRestart(boolean value) {
        canNotifyUserRestart = value;
    }

    public static void setCanAutoDownloadPatch(boolean value) {
        canAutoDownloadPatch = value;
    }

    public static void setCanAutoPatch(boolean value) {
        canAutoPatch = value;
    }
}
