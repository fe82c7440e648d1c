package com.tencent.android.tpush.logging;

import android.util.Log;

/** Stand-in for the XG/TPNS push SDK's TLogger: writes to the Android log. */
public final class TLogger {

    public static void ii(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
