/*
 * Routes HTTP-layer log calls at four levels either to an installed IHttpLogPrinter or, when none
 * is set, to android.util.Log, and returns whatever that target returns. Each level has a plain, a
 * Throwable and a printf-style overload. The printf overloads format through formatMessage first,
 * and every message passes through passThrough before output. The printer is static, so
 * setLogPrinter changes the target for all later calls from any class.
 */
package com.tencent.edu.http.log;

import android.annotation.SuppressLint;
import android.util.Log;

public class HttpLog {

    /**
     * 是否启用
     */
    public static boolean enabled;

    /**
     * Null means fall back to android.util.Log. It is checked on every call, so setting it back to
     * null restores the default.
     */
    private static IHttpLogPrinter printer;

    public static void setLogPrinter(IHttpLogPrinter printer) {
        HttpLog.printer = printer;
    }

    public static int d(String tag, String msg) {
        return printer != null ? printer.d(tag, passThrough(msg)) : Log.d(tag, passThrough(msg));
    }

    public static int d(String tag, String msg, Throwable tr) {
        return printer != null ? printer.d(tag, passThrough(msg), tr) : Log.d(tag, passThrough(msg), tr);
    }

    /**
     * With exactly two String arguments Java picks d(String, String) over this varargs form, so a
     * literal such as "100%" is only formatted when extra arguments are given.
     */
    public static int d(String tag, String format, Object... args) {
        String msg = formatMessage(format, args);
        return printer != null ? printer.d(tag, passThrough(msg)) : Log.d(tag, passThrough(msg));
    }

    public static int i(String tag, String msg) {
        return printer != null ? printer.i(tag, passThrough(msg)) : Log.i(tag, passThrough(msg));
    }

    public static int i(String tag, String msg, Throwable tr) {
        return printer != null ? printer.i(tag, passThrough(msg), tr) : Log.i(tag, passThrough(msg), tr);
    }

    public static int i(String tag, String format, Object... args) {
        String msg = formatMessage(format, args);
        return printer != null ? printer.i(tag, passThrough(msg)) : Log.i(tag, passThrough(msg));
    }

    public static int w(String tag, String msg) {
        return printer != null ? printer.w(tag, passThrough(msg)) : Log.w(tag, passThrough(msg));
    }

    public static int w(String tag, String msg, Throwable tr) {
        return printer != null ? printer.w(tag, passThrough(msg), tr) : Log.w(tag, passThrough(msg), tr);
    }

    public static int w(String tag, String format, Object... args) {
        String msg = formatMessage(format, args);
        return printer != null ? printer.w(tag, passThrough(msg)) : Log.w(tag, passThrough(msg));
    }

    public static int e(String tag, String msg) {
        return printer != null ? printer.e(tag, passThrough(msg)) : Log.e(tag, passThrough(msg));
    }

    public static int e(String tag, String msg, Throwable tr) {
        return printer != null ? printer.e(tag, passThrough(msg), tr) : Log.e(tag, passThrough(msg), tr);
    }

    public static int e(String tag, String format, Object... args) {
        String msg = formatMessage(format, args);
        return printer != null ? printer.e(tag, passThrough(msg)) : Log.e(tag, passThrough(msg));
    }

    /**
     * Logs one error line per stack frame under tag "dumpStack", as "-------Class.method()". File
     * names, line numbers and the throwable's message are left out, and an empty trace logs
     * nothing.
     */
    public static void dumpStack(Throwable e) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        for (StackTraceElement element : stackTrace) {
            String str = element.getClassName() + "." + element.getMethodName() + "()";
            e("dumpStack", "-------" + str);
        }
    }

    private static String formatMessage(String format, Object[] args) {
        String msg;
        try {
            msg = String.format(format, args);
        } catch (Exception e) {
            // A bad pattern, such as "%d" with a String argument, throws. The log line then
            // becomes the exception's message, or "null" if it has none, and the caller does not
            // fail.
            msg = String.valueOf(e.getMessage());
        }
        return msg;
    }

    @SuppressLint("DefaultLocale")
    private static String passThrough(String str) {
        return str;
    }
}
