/*
 * Stores a tag and a message so that `LogUtils.verboseLocal` can be called later from whichever
 * thread runs this task.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：日志打印任务
 * 持有信息：tag、日志消息内容。
 */
final class PrintLogTask implements Runnable {
    final String tag;
    final String message;

    PrintLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.verboseLocal(tag, message);
    }
}
