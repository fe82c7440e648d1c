package com.facebook.common.logging;

/**
 * Stand-in for Fresco/React Native's logging delegate, the receiver of FLog's output.
 */
public interface LoggingDelegate {
    void setMinimumLoggingLevel(int level);

    int getMinimumLoggingLevel();

    boolean isLoggable(int level);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void wtf(String tag, String msg);

    void wtf(String tag, String msg, Throwable tr);

    void log(int priority, String tag, String msg);
}
