/*
 * Static logging facade for the SDK: every call prefixes the tag with "OEDReport-". It then sends
 * the message to the installed ILogPrinter when one is set, or otherwise to android.util.Log at
 * the same level. The varargs overloads first run the message through String.format. The detail
 * methods log only while mIsNeedDetailLog is true. The printer is process-wide shared state, so
 * setLogPrinter affects every later call from any class.
 */
package com.tencent.reportsdk.log;

/**
 * 日志类
 *
 */
public class OEDReportLog {

    private static final String TAG = "OEDReport-";
    /**
     * Null until setLogPrinter is called. Each method checks it on every call, so installing a
     * printer, or clearing it by passing null, takes effect at once.
     */
    private static ILogPrinter sLogPrinter;
    /**
     * Read by both detail overloads; while false they return 0 without formatting or printing
     * anything.
     */
    public static boolean mIsNeedDetailLog = false;

    public static void setLogPrinter(ILogPrinter logPrinter) {
        sLogPrinter = logPrinter;
    }

    public static int d(String tag, String msg) {
        if (sLogPrinter != null) {
            return sLogPrinter.d(appendTAG(tag), msg);
        }
        return android.util.Log.d(appendTAG(tag), msg);
    }

    /**
     * When the only extra argument is a Throwable, Java picks this overload over the varargs d, so
     * the throwable is passed through rather than formatted into the message.
     */
    public static int d(String tag, String msg, Throwable tr) {
        if (sLogPrinter != null) {
            return sLogPrinter.d(appendTAG(tag), msg, tr);
        }
        return android.util.Log.d(appendTAG(tag), msg, tr);
    }

    public static int i(String tag, String msg) {
        if (sLogPrinter != null) {
            return sLogPrinter.i(appendTAG(tag), msg);
        }
        return android.util.Log.i(appendTAG(tag), msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (sLogPrinter != null) {
            return sLogPrinter.i(appendTAG(tag), msg, tr);
        }
        return android.util.Log.i(appendTAG(tag), msg, tr);
    }

    public static int w(String tag, String msg) {
        if (sLogPrinter != null) {
            return sLogPrinter.w(appendTAG(tag), msg);
        }
        return android.util.Log.w(appendTAG(tag), msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (sLogPrinter != null) {
            return sLogPrinter.w(appendTAG(tag), msg, tr);
        }
        return android.util.Log.w(appendTAG(tag), msg, tr);
    }

    public static int e(String tag, String msg) {
        if (sLogPrinter != null) {
            return sLogPrinter.e(appendTAG(tag), msg);
        }
        return android.util.Log.e(appendTAG(tag), msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (sLogPrinter != null) {
            return sLogPrinter.e(appendTAG(tag), msg, tr);
        }
        return android.util.Log.e(appendTAG(tag), msg, tr);
    }

    /**
     * Formats before choosing the sink, so the printer and android.util.Log receive the same
     * finished string. For example, d("Net", "size %s", 3) logs "size 3" under the tag
     * "OEDReport-Net".
     */
    public static int d(String tag, String msg, Object... args) {
        String realMsg = format(msg, args);
        if (sLogPrinter != null) {
            return sLogPrinter.d(appendTAG(tag), realMsg);
        }
        return android.util.Log.d(appendTAG(tag), realMsg);
    }

    public static int i(String tag, String msg, Object... args) {
        String realMsg = format(msg, args);
        if (sLogPrinter != null) {
            return sLogPrinter.i(appendTAG(tag), realMsg);
        }
        return android.util.Log.i(appendTAG(tag), realMsg);
    }

    public static int w(String tag, String msg, Object... args) {
        String realMsg = format(msg, args);
        if (sLogPrinter != null) {
            return sLogPrinter.w(appendTAG(tag), realMsg);
        }
        return android.util.Log.w(appendTAG(tag), realMsg);
    }

    public static int e(String tag, String msg, Object... args) {
        String realMsg = format(msg, args);
        if (sLogPrinter != null) {
            return sLogPrinter.e(appendTAG(tag), realMsg);
        }
        return android.util.Log.e(appendTAG(tag), realMsg);
    }

    public static int detail(String tag, String msg) {
        if (!mIsNeedDetailLog) {
            return 0;
        }
        if (sLogPrinter != null) {
            return sLogPrinter.i(appendTAG(tag), msg);
        }
        return android.util.Log.e(appendTAG(tag), msg);
    }
    public static int detail(String tag, String msg,Object... args) {
        if (!mIsNeedDetailLog) {
            return 0;
        }
        String realMsg = format(msg, args);
        if (sLogPrinter != null) {
            return sLogPrinter.i(appendTAG(tag), realMsg);
        }
        return android.util.Log.e(appendTAG(tag), realMsg);
    }

    /**
     * Never throws: a bad pattern or an argument mismatch makes String.format throw, and the
     * exception's message is logged in place of the text. String.valueOf turns a null message into
     * "null".
     */
    private static String format(String msg, Object[] args) {
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }

    /**
     * Plain concatenation, so a null tag yields "OEDReport-null".
     */
    private static String appendTAG(String tag) {
        return TAG + tag;
    }
}
