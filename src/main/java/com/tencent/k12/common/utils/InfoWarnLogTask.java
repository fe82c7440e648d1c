/*
 * Runnable that captures a tag and message and logs them as a warning through LogUtils.logger once
 * run.
 */
package com.tencent.k12.common.utils;

final class InfoWarnLogTask implements Runnable {

    final String tag;
    final String message;

    InfoWarnLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.w(tag, message);
    }
}
