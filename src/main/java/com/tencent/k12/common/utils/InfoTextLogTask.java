/*
 * Holds a tag and a message text and logs them at info level via `LogUtils.logger.i`.
 */
package com.tencent.k12.common.utils;

final class InfoTextLogTask implements Runnable {
    final String tag;
    final String message;

    InfoTextLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.i(tag, message);
    }
}
