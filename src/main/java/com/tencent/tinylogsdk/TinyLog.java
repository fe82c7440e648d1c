/*
 * Holds the process-wide registry of log sinks and the one-time setup they rely on. init runs
 * once, storing the application context and process and package names, installing the exception
 * handler, and loading stored preferences and JSON configuration; addLogger only works after that
 * and applies the JSON config to each new sink. Tlog reads the registry through getIterator to fan
 * every message out, and quit asks each registered sink to shut down. Exception reports go through
 * one Reporter, created by whichever of init or setExceptionReporter runs first.
 */
package com.tencent.tinylogsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinylogsdk.config.JsonConfig;
import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.file.FileLogger;
import com.tencent.tinylogsdk.log.LogInterface;
import com.tencent.tinylogsdk.log.Logger;
import com.tencent.tinylogsdk.uploader.ExceptionReporter;
import com.tencent.tinylogsdk.uploader.Reporter;
import com.tencent.tinylogsdk.util.ExceptionHandler;
import com.tencent.tinylogsdk.util.Sp;
import com.tencent.tinylogsdk.util.Tools;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TinyLog
 */
public class TinyLog {

    /**
     * Keyed by LogInterface.getKey; a ConcurrentHashMap, so Tlog can iterate while another thread
     * adds a logger without a ConcurrentModificationException.
     */
    private static Map<String, LogInterface> loggers = new ConcurrentHashMap<>();
    private static boolean initialized = false;

    public static Map<String, LogInterface> getLoggers() {
        return loggers;
    }

    public static Iterator<Map.Entry<String, LogInterface>> getIterator() {
        return loggers.entrySet().iterator();
    }

    public static Context appContext;
    private static Reporter reporter;

    /**
     * The outer check skips the lock once setup has started; the inner check under the lock stops
     * two racing callers from both running setup. initialized is set first, so later calls return
     * early even if a step below threw.
     */
    public static void init(final Context context) {
        if (initialized) {
            return;
        }
        synchronized (TinyLog.class) {
            if (initialized) {
                return;
            }
            initialized = true;
            appContext = context.getApplicationContext();
            // 准备数据
            TinyConfig.processName = Tools.getProcessName(context);
            TinyConfig.packageName = context.getPackageName();
            if (reporter == null) {
                reporter = new Reporter();
            }
            ExceptionHandler.init();
            Tools.writeBuglyInfo(appContext);
            // 本地配置
            Sp.init(TinyLog.appContext);
            // Runs after Sp has been given the application context stored above.
            JsonConfig.reConfigFromJson();
        }
    }

    /**
     * Returns at once if init already ran, so the default Logger is added only when this call
     * performs the initialization; calling init first and then this leaves the registry without
     * it.
     */
    public static void initWithDefaultLogger(final Context context) {
        if (initialized) {
            return;
        }

        init(context);
        // 默认添加logger
        LogInterface logger = new Logger();
        addLogger(logger);
    }

    /**
     * 添加打印log
     */
    public static void addLogger(LogInterface... loggerList) {
        // Loggers passed before init are dropped without any message.
        if (!initialized) {
            return;
        }
        for (LogInterface logger : loggerList) {
            if (isPathUnique(logger)) {
                // A logger whose key is already registered replaces the earlier entry, since only
                // FileLogger root paths are checked for clashes.
                loggers.put(logger.getKey(), logger);
                JsonConfig.reConfigFromJson(logger);
            } else {
                Log.e("TinyLog", "添加logger失败！已经有相同path的logger");
            }
        }
    }

    /**
     * Only a FileLogger can clash: it is refused when a registered FileLogger has the same config
     * rootPath, and TextUtils.equals also counts two null paths as equal. Any other logger type is
     * always unique.
     */
    private static boolean isPathUnique(LogInterface interfaceLogger) {
        boolean isUnique = true;
        if (interfaceLogger instanceof FileLogger) {
            Iterator<Map.Entry<String, LogInterface>> ite = TinyLog.getIterator();
            while (ite.hasNext()) {
                Map.Entry<String, LogInterface> entry = ite.next();
                if (entry.getValue() instanceof FileLogger) {
                    if (TextUtils.equals(((FileLogger) entry.getValue()).getConfig().rootPath, ((FileLogger)interfaceLogger).getConfig().rootPath)) {
                        isUnique = false;
                        break;
                    }
                }
            }
        }
        return isUnique;
    }

    public static FileLogger getFileLogger(String path) {
        // Returns null when nothing is registered under the key or the entry is another logger
        // type.
        if (loggers.containsKey(path) == false || !(loggers.get(path) instanceof FileLogger)) {
            return null;
        }

        return (FileLogger)loggers.get(path);
    }

    public static LogInterface getLogger(String key) {
        return loggers.get(key);
    }

    public static void setExceptionReporter(ExceptionReporter exceptionReporter) {
        // init keeps a Reporter created here, so an exception reporter set before init survives
        // it.
        if (reporter == null) {
            reporter = new Reporter();
        }
        reporter.setExceptionReporter(exceptionReporter);
    }

    /**
     * Does nothing until a Reporter exists, that is before both init and setExceptionReporter.
     */
    public static void report(int type, Throwable t) {
        if (reporter != null) {
            reporter.report(type, t);
        }
    }

    /**
     * 设置全局tag标签
     *
     * @param tag 主要标签
     */
    public static void setMainTag(String tag) {
        // Stores the tag with a trailing dash; setMainTag("App") stores "App-".
        TinyConfig.mainTag = tag + "-";
    }

    /**
     * 设置json配置
     */
    public static void setJsonConfig(String json) {
        // Saves the JSON and then reapplies the stored configuration straight away.
        JsonConfig.saveJsonConfig(json);
        JsonConfig.reConfigFromJson();
    }

    /**
     * 移除json配置
     */
    public static void removeJsonConfig() {
        // Only removes the stored JSON; unlike setJsonConfig it does not reapply configuration.
        JsonConfig.removeJsonConfig();
    }

    /**
     * Loggers stay registered and initialized stays true, so Tlog keeps routing messages to the
     * loggers that were quit.
     */
    public static void quit() {
        for (Map.Entry<String, LogInterface> entry : loggers.entrySet()) {
            entry.getValue().quit();
        }
    }
}
