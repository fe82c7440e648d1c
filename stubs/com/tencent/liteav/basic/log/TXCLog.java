package com.tencent.liteav.basic.log;

import android.util.Log;

/** Stand-in for the LiteAV SDK's TXCLog: writes to the Android log. */
public final class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
