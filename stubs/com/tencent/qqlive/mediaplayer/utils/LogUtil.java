package com.tencent.qqlive.mediaplayer.utils;

/**
 * Stand-in for the TVK player SDK's log helper: hands on to pi.Log (android.util.Log).
 */
public class LogUtil {
    public static void log(String file, int line, int level, String tag, String msg) {
        pi.Log.printTag(file, line, level, tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
