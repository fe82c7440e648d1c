/*
 * Defers an info entry. `run` passes the stored tag and message to `LogUtils.logger.i`, not to the
 * static `LogUtils.i` helper.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：info日志记录任务
 * 持有信息：tag标签、日志消息内容（Strings）。
 */
final class InfoLogTask implements Runnable {
    final String tag;
    final String message;

    InfoLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.i(tag, message);
    }
}
