/*
 * Contract of a log sink that takes plain, formatted, throwable and typed entries, plus flush and
 * quit.
 */
package com.tencent.tinylogsdk.log;

/**
 * A log sink. Levels are those of android.util.Log (2 verbose .. 6 error).
 */
public interface LogInterface {
    String getKey();

    /**
     * The boolean flags choose the thread, stack trace and border decorations.
     */
    void log(int logLevel, String tag, String msg, boolean showThread, boolean showStackTrace, boolean showBorder);

    void log(int logLevel, String tag, String format, Object... args);

    void log(int logLevel, String tag, String msg, Throwable tr);

    <T> void log(int logLevel, String tag, T contents);

    void logItem(LogItem logItem);

    void flush();

    void quit();
}
