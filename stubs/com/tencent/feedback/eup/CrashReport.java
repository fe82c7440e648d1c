/*
 * Nothing is uploaded in this stub, unlike RQD/Bugly, and native crashes are not caught. An
 * uncaught Java exception is passed to the listener through onCrashHandleStart, onCrashSaving
 * (with a null log path and null ids) and onCrashHandleEnd, and their return values are ignored.
 */
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the RQD/Bugly crash reporter. Nothing is uploaded: an uncaught Java exception is
 * handed to the CrashHandleListener and then to the previous handler; caught exceptions are logged.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void setNativeCrashReportAble(boolean able) {
    }

    public static void initCrashReport(Context context, final CrashHandleListener listener, Object uploadListener, boolean isDebug, Object strategy) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (listener != null) {
                    try {
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        long now = System.currentTimeMillis();
                        listener.onCrashHandleStart(false);
                        listener.onCrashSaving(false, e.getClass().getName(), e.getMessage(), sw.toString(), -1, now, null, null, null, null);
                        listener.onCrashHandleEnd(false);
                    } catch (Throwable ignored) {
                        // the reporter never throws from the crash path
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean isDebug) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static boolean handleCatchException(Thread thread, Throwable throwable, String extraMsg, byte[] extraData) {
        Log.e(TAG, "caught exception on " + (thread == null ? "?" : thread.getName()) + ": " + extraMsg, throwable);
        return true;
    }
}
