/*
 * Defers a verbose log with an exception through the static `LogUtils.v`, passing the tag, message
 * and throwable as captured at construction.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：verbose日志记录任务（带异常）
 * 持有信息：tag、日志消息内容、异常Throwable引用。
 */
final class VerboseThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    VerboseThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.v(tag, message, throwable);
    }
}
