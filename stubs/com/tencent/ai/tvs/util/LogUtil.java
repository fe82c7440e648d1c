package com.tencent.ai.tvs.util;

import android.util.Log;

/**
 * Stand-in for the voice SDK's log helper: hands on to android.util.Log.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
