/*
 * Routes React Native's internal logging through the app's LogUtils. One shared instance
 * implements LoggingDelegate: each level method maps to a numeric priority, and two switch-based
 * helpers pick the matching LogUtils call. A null tag is replaced by the application tag. A
 * throwable's stack trace is appended to the message text. The minimum level is only stored and
 * compared in isLoggable; the logging methods themselves do not check it.
 */
package com.tencent.k12.module.reactnative;

import com.facebook.common.logging.LoggingDelegate;
import com.tencent.k12.common.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 用于接管 ReactNative 的日志系统,统一由 LogUtils 输出
 */
public class ReactNativeLogDelegate implements LoggingDelegate {

    // log priorities
    private static final int VERBOSE = 2;
    /**
     * Priorities use the same numbers as android.util.Log, so levels passed through log(int, ...)
     * map directly onto them.
     */
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARNING = 5;
    private static final int ERROR = 6;

    // single instance
    private static final ReactNativeLogDelegate instance = new ReactNativeLogDelegate();

    /**
     * Fallback tag, used only when a caller passes a null tag.
     */
    private String applicationTag;
    private int minimumLoggingLevel;

    // for single instance
    private ReactNativeLogDelegate() {
        applicationTag = "reactnative";
        // Defaults to WARNING, so isLoggable accepts only WARNING and ERROR until this is changed.
        minimumLoggingLevel = WARNING;
    }

    /**
     * Returns the instance.
     *
     * @return instance of ReactNativeLogDelegate
     */
    public static ReactNativeLogDelegate getInstance() {
        return instance;
    }

    /**
     * Set the application tag.
     *
     * @param tag the tag
     */
    public void setApplicationTag(String tag) {
        // Accepts null; a null tag would then be passed on to LogUtils for calls that have no tag
        // of their own.
        this.applicationTag = tag;
    }

    @Override
    public void setMinimumLoggingLevel(int level) {
        this.minimumLoggingLevel = level;
    }

    @Override
    public int getMinimumLoggingLevel() {
        return minimumLoggingLevel;
    }

    @Override
    public boolean isLoggable(int level) {
        // Inclusive comparison. With the default minimum of 5, INFO (4) gives false and ERROR (6)
        // gives true.
        return this.minimumLoggingLevel <= level;
    }

    @Override
    public void v(String tag, String msg) {
        logWithPriority(VERBOSE, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(VERBOSE, tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        logWithPriority(DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        logWithPriority(INFO, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(INFO, tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        logWithPriority(WARNING, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(WARNING, tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        logWithPriority(ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(ERROR, tag, msg, tr);
    }

    @Override
    public void wtf(String tag, String msg) {
        // wtf has no separate level here and is logged as ERROR.
        logWithPriority(ERROR, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        logWithPriorityAndThrowable(ERROR, tag, msg, tr);
    }

    @Override
    public void log(int level, String tag, String msg) {
        // The raw level goes straight into the switch, so a value outside 2 to 6, such as 7,
        // matches no case and is silently dropped.
        logWithPriority(level, tag, msg);
    }

    private void logWithPriority(int priority, String tag, String msg) {
        // No default branch: unknown priorities produce no output.
        switch (priority) {
            case VERBOSE:
                LogUtils.v(resolveTag(tag), msg);
                break;

            case DEBUG:
                LogUtils.d(resolveTag(tag), msg);
                break;

            case INFO:
                LogUtils.i(resolveTag(tag), msg);
                break;

            case WARNING:
                LogUtils.w(resolveTag(tag), msg);
                break;

            case ERROR:
                LogUtils.e(resolveTag(tag), msg);
                break;
        }
    }

    private void logWithPriorityAndThrowable(int priority, String tag, String msg, Throwable tr) {
        switch (priority) {
            case VERBOSE:
                LogUtils.v(resolveTag(tag), formatMessageWithThrowable(msg, tr));
                break;

            case DEBUG:
                LogUtils.d(resolveTag(tag), formatMessageWithThrowable(msg, tr));
                break;

            case INFO:
                LogUtils.i(resolveTag(tag), formatMessageWithThrowable(msg, tr));
                break;

            case WARNING:
                LogUtils.w(resolveTag(tag), formatMessageWithThrowable(msg, tr));
                break;

            case ERROR:
                LogUtils.e(resolveTag(tag), formatMessageWithThrowable(msg, tr));
                break;
        }
    }

    private String resolveTag(String tag) {
        return (tag == null) ? applicationTag : tag;
    }

    private static String formatMessageWithThrowable(String msg, Throwable tr) {
        // The stack trace always follows a newline, so a null throwable leaves the message with a
        // trailing newline. A null msg is rendered as the text "null" by string concatenation.
        return (msg + "\n" + stackTraceToString(tr));
    }

    private static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // printStackTrace writes the full trace, including causes, into the StringWriter buffer,
        // which is returned as one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

}
