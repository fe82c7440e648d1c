package org.webrtc;

import android.util.Log;

/** Stand-in for WebRTC's Logging: writes to the Android log. */
public final class Logging {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
