package com.tencent.imsdk.log;

import android.util.Log;

/** Stand-in for the IM SDK's QLog: writes to the Android log. */
public final class QLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
