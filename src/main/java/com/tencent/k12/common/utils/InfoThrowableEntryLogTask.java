/*
 * Defers an info entry carrying an exception. `run` passes the tag, message and throwable to the
 * `LogUtils.logger` instance, whose `i` method receives the throwable as its third argument.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：info日志记录任务（带异常）
 * 持有信息：tag、日志消息内容、异常Throwable引用。
 */
final class InfoThrowableEntryLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoThrowableEntryLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.i(tag, message, throwable);
    }
}
