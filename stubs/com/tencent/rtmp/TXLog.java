package com.tencent.rtmp;

import android.util.Log;

/** Stand-in for the LiteAV SDK's TXLog. */
public final class TXLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
