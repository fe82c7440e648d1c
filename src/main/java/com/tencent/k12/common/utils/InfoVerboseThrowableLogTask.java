/*
 * Defers a verbose entry with an exception. `run` forwards the captured tag, message and throwable
 * to `LogUtils.logger.v`, so the entry is written on whichever thread executes the task.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：verbose日志记录任务（含异常）
 * 持有信息：tag标签、日志消息内容（均为String引用）、异常Throwable引用。
 */
final class InfoVerboseThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoVerboseThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.v(tag, message, throwable);
    }
}
