/*
 * Writes an error entry later through `LogUtils.logger.e`, using the tag and message captured at
 * construction.
 */
package com.tencent.k12.common.utils;

final class InfoErrorLogTask implements Runnable {
    final String tag;
    final String message;

    InfoErrorLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.e(tag, message);
    }
}
