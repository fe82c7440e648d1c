/*
 * Declares two methods per level (debug, info, warning, error); each overload with a Throwable
 * carries an exception to log with the message.
 */
package com.tencent.oedmobileverifyexample.log;

/**
 * Where MVLog writes once set; same signatures as android.util.Log.
 */
public interface IMVLogPrinter {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
