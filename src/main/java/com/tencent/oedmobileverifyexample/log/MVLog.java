/*
 * Routes log calls to an optional IMVLogPrinter set through setLogPrinter, and falls back to
 * android.util.Log when none is set. Each call returns whatever result that sink gives. The
 * printer is one static field shared by every caller, so setting it redirects all later logging
 * process-wide, and passing null restores the platform logger. The varargs overloads first build
 * the text with String.format and then log it like the plain overloads.
 */
package com.tencent.oedmobileverifyexample.log;

import android.annotation.SuppressLint;
import android.util.Log;

public class MVLog {
    /**
     * Read on every call, so a printer set after startup takes effect on the next log line.
     */
    private static IMVLogPrinter printer = null;

    public static void setLogPrinter(IMVLogPrinter p) {
        printer = p;
    }

    public static int d(String tag, String msg) {
        int result;
        if (printer != null) {
            result = printer.d(tag, passThrough(msg));
        } else {
            result = Log.d(tag, passThrough(msg));
        }
        return result;
    }

    /**
     * A call with a Throwable as its third argument binds here and not to the varargs overload,
     * because Java prefers the fixed-arity match. The same holds for i, w and e.
     */
    public static int d(String tag, String msg, Throwable tr) {
        int result;
        if (printer != null) {
            result = printer.d(tag, passThrough(msg), tr);
        } else {
            result = Log.d(tag, passThrough(msg), tr);
        }
        return result;
    }

    public static int i(String tag, String msg) {
        int result;
        if (printer != null) {
            result = printer.i(tag, passThrough(msg));
        } else {
            result = Log.i(tag, passThrough(msg));
        }
        return result;
    }

    public static int i(String tag, String msg, Throwable tr) {
        int result;
        if (printer != null) {
            result = printer.i(tag, passThrough(msg), tr);
        } else {
            result = Log.i(tag, passThrough(msg), tr);
        }
        return result;
    }

    public static int w(String tag, String msg) {
        int result;
        if (printer != null) {
            result = printer.w(tag, passThrough(msg));
        } else {
            result = Log.w(tag, passThrough(msg));
        }
        return result;
    }

    public static int w(String tag, String msg, Throwable tr) {
        int result;
        if (printer != null) {
            result = printer.w(tag, passThrough(msg), tr);
        } else {
            result = Log.w(tag, passThrough(msg), tr);
        }
        return result;
    }

    public static int e(String tag, String msg) {
        int result;
        if (printer != null) {
            result = printer.e(tag, passThrough(msg));
        } else {
            result = Log.e(tag, passThrough(msg));
        }
        return result;
    }

    public static int e(String tag, String msg, Throwable tr) {
        int result;
        if (printer != null) {
            result = printer.e(tag, passThrough(msg), tr);
        } else {
            result = Log.e(tag, passThrough(msg), tr);
        }

        return result;
    }

    /**
     * With exactly two String arguments Java picks d(String, String) instead, so a lone message
     * such as "50%" is never run through String.format.
     */
    public static int d(String tag, String msgTemplate, Object... msgParam) {
        int result;
        String msg = formatMessage(msgTemplate, msgParam);
        if (printer != null) {
            result = printer.d(tag, passThrough(msg));
        } else {
            result = Log.d(tag, passThrough(msg));
        }
        return result;
    }

    public static int i(String tag, String msgTemplate, Object... msgParam) {
        int result;
        String msg = formatMessage(msgTemplate, msgParam);
        if (printer != null) {
            result = printer.i(tag, passThrough(msg));
        } else {
            result = Log.i(tag, passThrough(msg));
        }
        return result;
    }

    public static int w(String tag, String msgTemplate, Object... msgParam) {
        int result;
        String msg = formatMessage(msgTemplate, msgParam);
        if (printer != null) {
            result = printer.w(tag, passThrough(msg));
        } else {
            result = Log.w(tag, passThrough(msg));
        }
        return result;
    }

    public static int e(String tag, String msgTemplate, Object... msgParam) {
        int result;
        String msg = formatMessage(msgTemplate, msgParam);
        if (printer != null) {
            result = printer.e(tag, passThrough(msg));
        } else {
            result = Log.e(tag, passThrough(msg));
        }
        return result;
    }

    /**
     * A bad template does not throw. For "n=%d" with argument "x", String.format throws and the
     * exception's message becomes the logged text, and valueOf turns a null message into "null".
     * Arguments beyond the placeholders are ignored.
     */
    private static String formatMessage(String msgTemplate, Object[] msgParam) {
        String msg;
        try {
            msg = String.format(msgTemplate, msgParam);
        } catch (Exception e) {
            msg = String.valueOf(e.getMessage());
        }
        return msg;
    }

    @SuppressLint("DefaultLocale")
    private static String passThrough(String msg) {
        return msg;
    }
}
