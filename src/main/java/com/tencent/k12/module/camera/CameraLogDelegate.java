/*
 * Singleton bridge that implements LoggingDelegate by forwarding each level method to LogUtils,
 * under a tag prefixed with the application tag. The v/d/i/w/e/wtf pairs and log all go through
 * logWithTag or logWithThrowable, which switch on the android.util.Log level constants. The
 * variants that take a Throwable append its printed stack trace to the message. The minimum level
 * is only stored and reported through isLoggable; none of the forwarding methods consult it.
 */
package com.tencent.k12.module.camera;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CameraLogDelegate implements LoggingDelegate {

    /**
     * Created eagerly; the private constructor makes getInstance the only way to get an instance.
     */
    private static final CameraLogDelegate instance = new CameraLogDelegate();

    /**
     * Prefix for every outgoing tag: with the default, tag "Preview" becomes "camera:Preview".
     */
    private String applicationTag = "camera";

    /**
     * With the default WARN, isLoggable(Log.INFO) is false, because INFO (4) is below WARN (5).
     */
    private int minimumLoggingLevel = Log.WARN;

    public static CameraLogDelegate getInstance() {
        return instance;
    }

    private CameraLogDelegate() {

    }

    public void setApplicationTag(String applicationTag) {
        this.applicationTag = applicationTag;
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
        // Lower numbers are more verbose, so a level passes when it is at or above the minimum:
        // with WARN (5), ERROR (6) passes and DEBUG (3) does not.
        return minimumLoggingLevel <= level;
    }

    @Override
    public void v(String tag, String msg) {
        logWithTag(Log.VERBOSE, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable t) {
        logWithThrowable(Log.VERBOSE, tag, msg, t);
    }

    @Override
    public void d(String tag, String msg) {
        logWithTag(Log.DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable t) {
        logWithThrowable(Log.DEBUG, tag, msg, t);
    }

    @Override
    public void i(String tag, String msg) {
        logWithTag(Log.INFO, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable t) {
        logWithThrowable(Log.INFO, tag, msg, t);
    }

    @Override
    public void w(String tag, String msg) {
        logWithTag(Log.WARN, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable t) {
        logWithThrowable(Log.WARN, tag, msg, t);
    }

    @Override
    public void e(String tag, String msg) {
        logWithTag(Log.ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        logWithThrowable(Log.ERROR, tag, msg, t);
    }

    /**
     * wtf is logged at ERROR because the switches below have no case for Log.ASSERT.
     */
    @Override
    public void wtf(String tag, String msg) {
        logWithTag(Log.ERROR, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable t) {
        logWithThrowable(Log.ERROR, tag, msg, t);
    }

    /**
     * logCategory should be a Log level constant. Any other value, including Log.ASSERT, matches
     * no switch case, and the message is dropped without error.
     */
    @Override
    public void log(int logCategory, String tag, String msg) {
        logWithTag(logCategory, tag, msg);
    }

    private void logWithTag(int logCategory, String tag, String msg) {
        switch (logCategory) {
            case android.util.Log.VERBOSE:
                LogUtils.v(prefixTag(tag), msg);
                break;
            case android.util.Log.DEBUG:
                LogUtils.d(prefixTag(tag), msg);
                break;
            case android.util.Log.INFO:
                LogUtils.i(prefixTag(tag), msg);
                break;
            case android.util.Log.WARN:
                LogUtils.w(prefixTag(tag), msg);
                break;
            case android.util.Log.ERROR:
                LogUtils.e(prefixTag(tag), msg);
                break;
        }
    }

    private void logWithThrowable(int logCategory, String tag, String msg, Throwable
            throwable) {
        switch (logCategory) {
            case android.util.Log.VERBOSE:
                LogUtils.v(prefixTag(tag), appendStackTrace(msg, throwable));
                break;
            case android.util.Log.DEBUG:
                LogUtils.d(prefixTag(tag), appendStackTrace(msg, throwable));
                break;
            case android.util.Log.INFO:
                LogUtils.i(prefixTag(tag), appendStackTrace(msg, throwable));
                break;
            case android.util.Log.WARN:
                LogUtils.w(prefixTag(tag), appendStackTrace(msg, throwable));
                break;
            case android.util.Log.ERROR:
                LogUtils.e(prefixTag(tag), appendStackTrace(msg, throwable));
                break;
        }
    }

    /**
     * A null application tag leaves the caller's tag unchanged.
     */
    private String prefixTag(String tag) {
        return applicationTag != null ? applicationTag + ":" + tag : tag;
    }

    /**
     * The newline is added even when throwable is null; in that case stackTraceToString returns an
     * empty string, so the message only gains a trailing line break.
     */
    private static String appendStackTrace(String message, Throwable throwable) {
        return message + '\n' + stackTraceToString(throwable);
    }

    private static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }

        // printStackTrace writes through the PrintWriter into the StringWriter, so the whole
        // trace, including any cause chain it prints, comes back as one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }
}
