package com.tencent.edu.arm.common.log;

import android.annotation.SuppressLint;
import android.util.Log;

public class ARMLog{
    /**
     * Not read by any method below, so logging happens whatever its value.
     */
    public static boolean enabled;
    private static IARMLogPrinter logPrinter;

    /**
     * 设置自定义打印log 实现
     */
    public static void setLogPrinter(IARMLogPrinter logPrinter) {
        // Passing null goes back to android.util.Log. Once a printer is set, Log is bypassed for
        // every level.
        ARMLog.logPrinter = logPrinter;
    }
    /**
     * debug 级别日志输出
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int d(String TAG, String content) {
        int d = 0;
            // The return value is whatever the active printer reports, so callers get no fixed
            // meaning from it.
            if(logPrinter != null){
                d = logPrinter.d(TAG,identity(content));
            }else{
                d = Log.d(TAG, identity(content));
            }
        return d;
    }

    /**
     * debug 级别日志输出
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     * @param tr 包含异常栈日志
     */
    public static int d(String TAG, String content, Throwable tr) {
        int d=0;
            if(logPrinter != null){
                d = logPrinter.d(TAG,identity(content),tr);
            }else{
                d = Log.d(TAG, identity(content), tr);
            }
        return d;
    }

    /**
     * info 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int i(String TAG, String content) {
        int i=0;
            if(logPrinter != null){
                i = logPrinter.i(TAG,identity(content));
            }else{
                i = Log.i(TAG, identity(content));
            }
        return i;
    }

    /**
     * info 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     * @param tr 包含异常栈日志
     */
    public static int i(String TAG, String content, Throwable tr) {
        int i=0;
            if(logPrinter != null){
                i = logPrinter.i(TAG,identity(content),tr);
            }else{
                i = Log.i(TAG, identity(content), tr);
            }

        return i;
    }

    /**
     * warn 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int w(String TAG, String content) {
        int w=0;
            if(logPrinter != null){
                w = logPrinter.w(TAG,identity(content));
            }else{
                w = Log.w(TAG, identity(content));
            }

        return w;
    }

    /**
     * warn 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     * @param tr 包含异常栈日志
     */
    public static int w(String TAG, String content, Throwable tr) {
        int w=0 ;
            if(logPrinter != null){
                w = logPrinter.w(TAG,identity(content),tr);
            }else{
                w = Log.w(TAG, identity(content), tr);
            }

        return w;
    }

    /**
     * error 级别日志打印
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int e(String TAG, String content) {
        int e=0;
            if(logPrinter != null){
                e = logPrinter.e(TAG,identity(content));
            }else{
                e = Log.e(TAG, identity(content));
            }

        return e;
    }

    /**
     * error 级别日志打印
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int e(String TAG, String content, Throwable tr) {
        int e=0;
            if(logPrinter != null) {
                e = logPrinter.e(TAG,identity(content),tr);
            }else{
                e = Log.e(TAG, identity(content), tr);
            }
        return e;
    }

    /**
     * debug 级别日志输出
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int d(String TAG, String content, Object... args) {
        String msgStr = formatMessage(content, args);
        return d(TAG, msgStr);
    }

    /**
     * info 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int i(String TAG, String content, Object... args) {
        String msgStr = formatMessage(content, args);
        return i(TAG, msgStr);
    }

    /**
     * warn 级别日志打印
     *
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int w(String TAG, String content, Object... args) {
        String msgStr = formatMessage(content, args);
        return w(TAG, msgStr);
    }

    /**
     * error 级别日志打印
     * @param TAG 调试 TAG
     * @param content 需要打印的日志
     */
    public static int e(String TAG, String content, Object... args) {
        String msgStr = formatMessage(content, args);
        return e(TAG, msgStr);
    }

    /**
     *
     * @param tr 包含异常栈日志输出
     */
    public static void dumpStack(Throwable tr) {
        // Null tr throws NullPointerException here.
        StackTraceElement[] elems = tr.getStackTrace();
        // Each frame becomes its own error line with class and method only, e.g.
        // "-------com.a.B.run()". File names and line numbers are left out.
        for (StackTraceElement elem : elems) {
            StringBuffer sb = new StringBuffer();
            sb.append(elem.getClassName()).append(".");
            sb.append(elem.getMethodName()).append("()");

            e("dumpStack", "-------" + sb.toString());
        }
    }

    /**
     * A bad pattern or a mismatched or null content never throws to the caller. The exception's
     * message is logged in its place, and a null message becomes the text "null".
     */
    private static String formatMessage(String content, Object[] args) {
        String msgStr = null;
        try {
            msgStr = String.format(content, args);
        } catch (Exception e) {
            msgStr = String.valueOf(e.getMessage());
        }
        return msgStr;
    }
    /**
     * 解决 lint 问题的一个变通实现
     */
    @SuppressLint("DefaultLocale")
    private static String identity(String content) {
        // Returns content unchanged, null included.
        return content;
    }
}
