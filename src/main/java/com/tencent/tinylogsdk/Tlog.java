/*
 * Static logging front end that forwards each call to every logger registered in TinyLog. The v,
 * d, i, w and e families map to priorities 2 through 6, the numbers android.util.Log uses for
 * VERBOSE through ERROR, and each offers four shapes: flags, varargs arguments, a Throwable, or a
 * single object. Every instance log method checks TinyConfig.logEnabled first, then walks
 * TinyLog.getIterator in map order; flush walks the same registry without that check. The single
 * instance is private with no getter, so it is never itself in the registry, which is why its
 * quit, getKey and logItem do nothing.
 */
package com.tencent.tinylogsdk;

import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.log.LogInterface;
import com.tencent.tinylogsdk.log.LogItem;

import java.util.Iterator;
import java.util.Map;

/**
 * Tlog
 */
public class Tlog implements LogInterface {

    // SingleTon
    private static volatile Tlog instance = new Tlog();

    private Tlog() {

    }

    /**
     * LEVEL_VERBOSE
     */
    public static void v(String tag, String msg, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        instance.log(2, tag, msg, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
    }

    /**
     * A call with only a tag and a string, such as v(tag, "text"), does not reach this overload:
     * Java picks the two-argument generic v(tag, obj) before trying varargs.
     */
    public static void v(String tag, String msg, Object... obj) {
        instance.log(2, tag, msg, obj);
    }

    /**
     * A Throwable third argument binds here rather than to the varargs form, because non-varargs
     * overloads are tried first.
     */
    public static void v(String tag, String msg, Throwable tr) {
        instance.log(2, tag, msg, tr);
    }

    public static <T> void v(String tag, T obj) {
        instance.log(2, tag, obj);
    }

    /**
     * LEVEL_DEBUG
     */
    public static void d(String tag, String msg, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        instance.log(3, tag, msg, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
    }

    public static void d(String tag, String msg, Object... obj) {
        instance.log(3, tag, msg, obj);
    }

    public static void d(String tag, String msg, Throwable tr) {
        instance.log(3, tag, msg, tr);
    }

    public static <T> void d(String tag, T obj) {
        instance.log(3, tag, obj);
    }

    /**
     * LEVEL_INFO
     */
    public static void i(String tag, String msg, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        instance.log(4, tag, msg, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
    }

    public static void i(String tag, String msg, Object... obj) {
        instance.log(4, tag, msg, obj);
    }

    public static void i(String tag, String msg, Throwable tr) {
        instance.log(4, tag, msg, tr);
    }

    public static <T> void i(String tag, T obj) {
        instance.log(4, tag, obj);
    }

    /**
     * LEVEL_WARN
     */
    public static void w(String tag, String msg, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        instance.log(5, tag, msg, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
    }

    public static void w(String tag, String msg, Object... obj) {
        instance.log(5, tag, msg, obj);
    }

    public static void w(String tag, String msg, Throwable tr) {
        instance.log(5, tag, msg, tr);
    }

    public static <T> void w(String tag, T obj) {
        instance.log(5, tag, obj);
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(String tag, String msg, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        instance.log(6, tag, msg, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
    }

    public static void e(String tag, String msg, Object... obj) {
        instance.log(6, tag, msg, obj);
    }

    public static void e(String tag, String msg, Throwable tr) {
        instance.log(6, tag, msg, tr);
    }

    public static <T> void e(String tag, T obj) {
        instance.log(6, tag, obj);
    }

    /**
     * log
     */
    @Override
    public void log(int priority, String TAG, String message, boolean isNeedWrappedInfo, boolean isNeedCheckNull, boolean isRemoteTest) {
        // Turning logging off stops output here for every registered logger at once; each of the
        // four log methods repeats this gate.
        if (!TinyConfig.logEnabled) {
            return;
        }
        // The ConcurrentHashMap iterator does not fail if loggers are added meanwhile, and may or
        // may not include them.
        Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
        while (ite.hasNext()) {
            ite.next().getValue().log(priority, TAG, message, isNeedWrappedInfo, isNeedCheckNull, isRemoteTest);
        }
    }

    @Override
    public void log(int priority, String TAG, String message, Object... obj) {
        if (!TinyConfig.logEnabled) {
            return;
        }
        Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
        while (ite.hasNext()) {
            ite.next().getValue().log(priority, TAG, message, obj);
        }
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        if (!TinyConfig.logEnabled) {
            return;
        }
        Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
        while (ite.hasNext()) {
            ite.next().getValue().log(priority, tag, message, throwable);
        }
    }

    /**
     * Reached by two-argument calls such as i(tag, "text"), which pass the string through as the
     * object.
     */
    @Override
    public <T> void log(int priority, String tag, T object) {
        if (!TinyConfig.logEnabled) {
            return;
        }
        Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
        while (ite.hasNext()) {
            ite.next().getValue().log(priority, tag, object);
        }
    }

    /**
     * 统一flush
     */
    @Override
    public void flush() {
        // Not gated by logEnabled, so flushing still reaches every logger while logging is off.
        Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
        while (ite.hasNext()) {
            ite.next().getValue().flush();
        }
    }

    /**
     * Does nothing; TinyLog.quit is the call that reaches the registered loggers.
     */
    @Override
    public void quit() {
    }

    @Override
    public String getKey() {
       // Empty key; this instance is never looked up in the registry.
       return "";
    }

    /**
     * Does nothing for this front end.
     */
    @Override
    public void logItem(LogItem logItem) {
    }
}
