package com.tencent.base.debug;

import android.util.Log;

/** Stand-in for the WNS base library's PerfLog: timing notes go to the Android log. */
public final class PerfLog {

    public static void w(String msg) {
        Log.w("PerfLog", msg);
    }
}
