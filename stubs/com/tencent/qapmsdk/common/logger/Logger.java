package com.tencent.qapmsdk.common.logger;

import android.util.Log;

/**
 * Stand-in for QAPM's logger: hands on to android.util.Log.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private static String concat(String[] parts, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void e(String tag, String... msgs) {
        Log.e(tag, concat(msgs, 0));
    }

    /** With more than one part, the first is the tag. */
    public void w(String... parts) {
        if (parts.length > 1) {
            Log.w(parts[0], concat(parts, 1));
        } else {
            Log.w("QAPM", concat(parts, 0));
        }
    }

    public void exception(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public void exception(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
