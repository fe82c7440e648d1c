package com.facebook.common.logging;

import android.util.Log;

/**
 * Stand-in for React Native's FLog: the React Native stand-ins log through it, and the lines go to
 * the delegate set here (android.util.Log until one is set).
 */
public class FLog {
    private static LoggingDelegate delegate;

    public static void setLoggingDelegate(LoggingDelegate loggingDelegate) {
        delegate = loggingDelegate;
    }

    public static void i(String tag, String msg) {
        LoggingDelegate d = delegate;
        if (d == null) {
            Log.i(tag, msg);
        } else if (d.isLoggable(Log.INFO)) {
            d.i(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        LoggingDelegate d = delegate;
        if (d == null) {
            Log.e(tag, msg, tr);
        } else if (d.isLoggable(Log.ERROR)) {
            d.e(tag, msg, tr);
        }
    }
}
