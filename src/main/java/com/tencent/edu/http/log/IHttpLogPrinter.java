package com.tencent.edu.http.log;

/**
 * Where HttpLog writes once set; same signatures as android.util.Log.
 */
public interface IHttpLogPrinter {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
