/*
 * Output contract behind CameraLog: a minimum level that can be set, read and checked through
 * isLoggable, a pair of methods for each severity from v to wtf (with and without a Throwable),
 * and a raw log call that takes a numeric category.
 */
package com.tencent.k12.module.camera;

/**
 * 相机模块的日志输出接口，由 CameraLogDelegate 实现
 */
public interface LoggingDelegate {
    void setMinimumLoggingLevel(int level);

    int getMinimumLoggingLevel();

    boolean isLoggable(int level);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable t);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable t);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable t);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable t);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);

    void wtf(String tag, String msg);

    void wtf(String tag, String msg, Throwable t);

    void log(int logCategory, String tag, String msg);
}
