/*
 * Holds a tag and a message and logs them at verbose level via `LogUtils.logger.v` when run.
 */
package com.tencent.k12.common.utils;

final class InfoVerboseMessageLogTask implements Runnable {
    final String tag;
    final String message;

    InfoVerboseMessageLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.v(tag, message);
    }
}
