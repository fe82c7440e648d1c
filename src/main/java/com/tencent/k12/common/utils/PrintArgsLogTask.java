/*
 * Defers a local verbose log with format arguments, handing the stored tag, message and argument
 * array to `LogUtils.verboseLocal` when run.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：带参数的日志打印任务
 * 持有信息：tag、日志消息内容、格式化参数数组。
 */
final class PrintArgsLogTask implements Runnable {
    final String tag;
    final String message;
    final Object[] args;

    PrintArgsLogTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.verboseLocal(tag, message, args);
    }
}
