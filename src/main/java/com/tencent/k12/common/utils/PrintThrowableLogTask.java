/*
 * Defers a local verbose log with an exception. `run` passes the captured tag, message and
 * throwable to the three-argument `LogUtils.verboseLocal` overload.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：带异常的日志打印任务
 * 持有信息：tag、日志消息内容、异常Throwable引用。
 */
final class PrintThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    PrintThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.verboseLocal(tag, message, throwable);
    }
}
