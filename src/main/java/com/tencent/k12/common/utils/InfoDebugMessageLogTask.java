/*
 * Captures a tag and a message and, when run, writes them as a debug entry via
 * `LogUtils.logger.d`.
 */
package com.tencent.k12.common.utils;

final class InfoDebugMessageLogTask implements Runnable {
    final String tag;
    final String message;

    InfoDebugMessageLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.d(tag, message);
    }
}
