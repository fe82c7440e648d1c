/*
 * Defers a verbose entry. `run` writes the captured tag and message through the `LogUtils.logger`
 * instance's `v` method.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：verbose日志记录任务
 * 持有信息：tag标签、日志消息内容（均为String引用）。
 */
final class InfoVerboseLogTask implements Runnable {
    final String tag;
    final String message;

    InfoVerboseLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.v(tag, message);
    }
}
