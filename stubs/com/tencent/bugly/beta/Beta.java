package com.tencent.bugly.beta;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Stand-in for Bugly Beta's upgrade and hot-fix entry points. There is no upgrade or patch
 * service here: each call is logged and does nothing else.
 */
public class Beta {
    private static final String TAG = "Beta";

    public static void installTinker(DefaultApplicationLike applicationLike) {
        Log.i(TAG, "installTinker: no patch service");
    }

    public static void applyTinkerPatch(Context context, String patchFile) {
        Log.i(TAG, "applyTinkerPatch " + patchFile + ": no patch service");
    }

    public static void applyDownloadedPatch() {
        Log.i(TAG, "applyDownloadedPatch: no patch service");
    }

    public static void checkUpgrade() {
        Log.i(TAG, "checkUpgrade: no upgrade service");
    }

    public static void cleanTinkerPatch(boolean userCall) {
        Log.i(TAG, "cleanTinkerPatch: no patch service");
    }

    public static void downloadPatch() {
        Log.i(TAG, "downloadPatch: no patch service");
    }
}
