/*
 * Runnable holding a tag and message that, when run, writes them as a warning through
 * LogUtils.logger at that moment.
 */
package com.tencent.k12.common.utils;

final class InfoWarnAltLogTask implements Runnable {

    final String tag;
    final String message;

    InfoWarnAltLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.w(tag, message);
    }
}
