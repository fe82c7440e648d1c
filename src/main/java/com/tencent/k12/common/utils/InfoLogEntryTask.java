/*
 * Writes the captured tag and message as an info entry through the `LogUtils.logger` instance when
 * the task is executed.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：info日志记录任务
 * 持有信息：tag、日志消息内容（Strings）。
 */
final class InfoLogEntryTask implements Runnable {
    final String tag;
    final String message;

    InfoLogEntryTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.i(tag, message);
    }
}
