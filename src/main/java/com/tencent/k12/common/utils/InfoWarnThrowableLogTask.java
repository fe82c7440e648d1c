/*
 * Defers a warning entry with an exception. `run` passes the stored tag, message and throwable to
 * `LogUtils.logger.w` on the thread that executes the task.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：warn日志记录任务
 * 持有信息：tag、warning日志内容、异常Throwable引用。
 */
final class InfoWarnThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoWarnThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.w(tag, message, throwable);
    }
}
