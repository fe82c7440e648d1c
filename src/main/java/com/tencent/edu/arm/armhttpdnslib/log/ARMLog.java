/*
 * Static logging facade: each method hands the message to the printer set through setLogPrinter
 * when there is one, otherwise to android.util.Log with the same tag, and returns whatever that
 * sink returns. The varargs overloads first format the message with String.format, and dumpStack
 * writes one error line per stack frame. The printer lives in a static field, so one setLogPrinter
 * call redirects logging from every caller at once, and passing null returns all output to
 * android.util.Log.
 */
package com.tencent.edu.arm.armhttpdnslib.log;

import android.annotation.SuppressLint;

public class ARMLog {
    /**
     * 配置日志接口
     */
    private static IARMLogPrinter logPrinter;

    public static boolean enabled = false;

    /**
     * 设置日志输出
     */
    public static void setLogPrinter(IARMLogPrinter printer) {
        logPrinter = printer;
    }

    public static int d(String tag, String msg) {
        if (logPrinter != null) {
            return logPrinter.d(tag, identity(msg));
        } else {
            return android.util.Log.d(tag, identity(msg));
        }
    }

    /**
     * Java prefers non-varargs overloads, so d(tag, msg, throwable) lands here and logs the
     * throwable instead of treating it as a format argument.
     */
    public static int d(String tag, String msg, Throwable t) {
        if (logPrinter != null) {
            return logPrinter.d(tag, identity(msg), t);
        } else {
            return android.util.Log.d(tag, identity(msg), t);
        }
    }

    public static int i(String tag, String msg) {
        if (logPrinter != null) {
            return logPrinter.i(tag, identity(msg));
        } else {
            return android.util.Log.i(tag, identity(msg));
        }
    }

    public static int i(String tag, String msg, Throwable t) {
        if (logPrinter != null) {
            return logPrinter.i(tag, identity(msg), t);
        } else {
            return android.util.Log.i(tag, identity(msg), t);
        }
    }

    public static int w(String tag, String msg) {
        if (logPrinter != null) {
            return logPrinter.w(tag, identity(msg));
        } else {
            return android.util.Log.w(tag, identity(msg));
        }
    }

    public static int w(String tag, String msg, Throwable t) {
        if (logPrinter != null) {
            return logPrinter.w(tag, identity(msg), t);
        } else {
            return android.util.Log.w(tag, identity(msg), t);
        }
    }

    public static int e(String tag, String msg) {
        if (logPrinter != null) {
            return logPrinter.e(tag, identity(msg));
        } else {
            return android.util.Log.e(tag, identity(msg));
        }
    }

    public static int e(String tag, String msg, Throwable t) {
        if (logPrinter != null) {
            return logPrinter.e(tag, identity(msg), t);
        } else {
            return android.util.Log.e(tag, identity(msg), t);
        }
    }




    /**
     * 带可变参数的打印，兼容String.format
     */
    public static int d(String tag, String msg, Object... args) {
        // Reached only when the arguments fit no fixed overload, e.g. d(tag, "%s=%d", key, 3)
        // gives "key=3"; d(tag, msg) and d(tag, msg, throwable) resolve to the plain methods and
        // skip formatting.
        String log = formatMessage(msg, args);
        if (logPrinter != null) {
            return logPrinter.d(tag, identity(log));
        } else {
            return android.util.Log.d(tag, identity(log));
        }
    }

    public static int i(String tag, String msg, Object... args) {
        String log = formatMessage(msg, args);
        if (logPrinter != null) {
            return logPrinter.i(tag, identity(log));
        } else {
            return android.util.Log.i(tag, identity(log));
        }
    }

    public static int w(String tag, String msg, Object... args) {
        String log = formatMessage(msg, args);
        if (logPrinter != null) {
            return logPrinter.w(tag, identity(log));
        } else {
            return android.util.Log.w(tag, identity(log));
        }
    }

    public static int e(String tag, String msg, Object... args) {
        String log = formatMessage(msg, args);
        if (logPrinter != null) {
            return logPrinter.e(tag, identity(log));
        } else {
            return android.util.Log.e(tag, identity(log));
        }
    }

    public static void dumpStack(final Throwable e) {
        // Each frame becomes one error line under tag dumpStack with class and method only, e.g.
        // "-------com.x.Y.run()"; the exception's message is not written.
        for (final StackTraceElement lElement : e.getStackTrace()) {
            final String lTraceStr = lElement.getClassName() + "." + lElement.getMethodName() + "()";
            e("dumpStack", "-------" + lTraceStr);
        }
    }

    private static String formatMessage(String template, Object[] args) {
        try {
            // A template and argument mismatch, e.g. "%d" with a String, makes String.format
            // throw; the exception's message is logged in place of the text, or "null" when it has
            // none.
            return String.format(template, args);
        } catch (Exception ex) {
            return String.valueOf(ex.getMessage());
        }
    }

    @SuppressLint("DefaultLocale")
    private static String identity(String msg) {
        // Every sink call passes its text through here unchanged.
        return msg;
    }
}
