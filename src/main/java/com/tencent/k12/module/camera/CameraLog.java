/*
 * Static logging front for the camera module. Every call goes to one shared LoggingDelegate, which
 * starts as CameraLogDelegate.getInstance() and can be replaced. The varargs overloads format the
 * message first and fall back to the raw message when formatting throws.
 */
package com.tencent.k12.module.camera;

/**
 * 拍照、上传流程的日志，经 CameraLogDelegate 输出，tag 加 "camera:" 前缀。
 * 带参数的重载用 String.format 格式化消息。
 */
public class CameraLog {
    private static LoggingDelegate delegate = CameraLogDelegate.getInstance();

    /**
     * The field is static, so the new delegate takes effect for every later CameraLog call from
     * any class.
     */
    public static void setLoggingDelegate(LoggingDelegate loggingDelegate) {
        delegate = loggingDelegate;
    }

    public static void d(String tag, String msg) {
        delegate.d(tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        delegate.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg) {
        delegate.i(tag, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        delegate.i(tag, format(msg, args));
    }

    public static void e(String tag, String msg) {
        delegate.e(tag, msg);
    }

    /**
     * Java picks this overload over the varargs one when the third argument is a Throwable, so the
     * throwable reaches the delegate instead of becoming a format argument.
     */
    public static void e(String tag, String msg, Throwable t) {
        delegate.e(tag, msg, t);
    }

    public static void e(String tag, String msg, Object... args) {
        delegate.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // For example, msg "%d items" with args ("x") throws IllegalFormatConversionException, so
        // the unformatted "%d items" is logged instead.
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
