/*
 * Every ARMLog level call goes through one synchronized write method. It appends a timestamped
 * line, plus any stack trace, to the current day's file and then prints the same text to logcat.
 * The file printer is installed only after init has found or created the folder; if that fails,
 * init returns without calling setLogPrinter.
 */
package com.tencent.edu.arm.player.log;

import android.content.Context;
import android.util.Log;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.common.log.IARMLogPrinter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the ARM player logs in a file as well: after init every ARMLog line is also appended to
 * arm_yyyyMMdd.xlog in the given folder.
 */
public class ARMXLog implements IARMLogPrinter {
    private static final String TAG = "ARMXLog";
    private final File dir;

    private ARMXLog(File dir) {
        this.dir = dir;
    }

    public static void init(Context context, String logDir) {
        File dir = new File(logDir);
        // An existing folder is used as is, and mkdirs also creates any missing parents. A path
        // that exists as a plain file fails both checks, so init stops there.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "init, can't create " + logDir);
            return;
        }
        ARMLog.setLogPrinter(new ARMXLog(dir));
    }

    /**
     * Synchronized so lines from different threads don't interleave in the file. The file name is
     * built from the current date on every call, so a line logged just after midnight goes to the
     * next day's file.
     */
    private synchronized int write(int priority, String level, String tag, String msg, Throwable tr) {
        Date now = new Date();
        File file = new File(dir, "arm_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        // The file is opened in append mode and closed by try-with-resources on each call. If the
        // write fails, the error is only reported to logcat and the message is still printed
        // below.
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
        // The return value is Log.println's result for logcat, whether or not the file write
        // worked. A null msg prints as "null" through String.valueOf or concatenation.
        return Log.println(priority, tag, tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr));
    }

    @Override
    public int d(String tag, String msg) {
        // Each level passes the matching android.util.Log priority and a one-letter label used in
        // the file line.
        return write(Log.DEBUG, "D", tag, msg, null);
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        return write(Log.DEBUG, "D", tag, msg, tr);
    }

    @Override
    public int i(String tag, String msg) {
        return write(Log.INFO, "I", tag, msg, null);
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        return write(Log.INFO, "I", tag, msg, tr);
    }

    @Override
    public int w(String tag, String msg) {
        return write(Log.WARN, "W", tag, msg, null);
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        return write(Log.WARN, "W", tag, msg, tr);
    }

    @Override
    public int e(String tag, String msg) {
        return write(Log.ERROR, "E", tag, msg, null);
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return write(Log.ERROR, "E", tag, msg, tr);
    }
}
