package com.tencent.wns.client;

import android.util.Log;

/** Stand-in for the WNS SDK's client log: writes to the Android log. */
public final class WnsClientLog {

    private static final WnsClientLog INSTANCE = new WnsClientLog();
    private volatile boolean logcatEnabled = true;

    public static WnsClientLog getInstance() {
        return INSTANCE;
    }

    public void setLogcatTracerEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
