/*
 * Writes a debug entry through the shared `LogUtils.logger` instance rather than the static
 * `LogUtils.d`, using the captured tag and message.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：debug日志记录任务
 * 持有信息：tag标签、日志消息内容（Strings）。
 */
final class InfoDebugLogTask implements Runnable {
    final String tag;
    final String message;

    InfoDebugLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.d(tag, message);
    }
}
