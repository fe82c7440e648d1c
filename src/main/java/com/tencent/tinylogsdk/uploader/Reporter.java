/*
 * Forwards errors to an external ExceptionReporter at most once per code and message within each
 * ten-minute window. Each reported key is stored, and a delayed task on a dedicated handler thread
 * removes it after REPORT_INTERVAL_MS.
 */
package com.tencent.tinylogsdk.uploader;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Reporter {
    /**
     * 1000 × 60 × 10 = 600000 ms, which is ten minutes.
     */
    private static final int REPORT_INTERVAL_MS = 1000 * 60 * 10;
    Map<String, Throwable> reportedKeys = new ConcurrentHashMap<>();
    private Handler handler;
    private HandlerThread reporterThread = new HandlerThread("ExceptionReporter");
    private ExceptionReporter exceptionReporter;

    public Reporter() {
        reporterThread.start();
        handler = new Handler(reporterThread.getLooper());
    }

    public void setExceptionReporter(ExceptionReporter exceptionReporter) {
        this.exceptionReporter = exceptionReporter;
    }

    public void report(int code, Throwable throwable) {
        // The key is the code followed by the message: code 4 with "upload error:x" gives "4upload
        // error:x", and a null message gives a key ending in "null".
        String key = code + throwable.getMessage();
        // With no ExceptionReporter set, errors are dropped without being recorded, so they can
        // still be sent once a reporter is set.
        if (reportedKeys.containsKey(key) || exceptionReporter == null) {
            return;
        }
        reportedKeys.put(key, throwable);
        exceptionReporter.reporter(code, throwable);
        handler.postDelayed(new RemoveKeyTask(this, key), REPORT_INTERVAL_MS);
    }
}
