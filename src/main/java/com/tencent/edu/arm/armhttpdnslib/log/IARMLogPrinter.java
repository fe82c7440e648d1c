package com.tencent.edu.arm.armhttpdnslib.log;

/**
 * Prints the ARM library logs in place of android.util.Log.
 */
public interface IARMLogPrinter {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
