/*
 * Defers an error entry via `LogUtils.logger.e`. The constructor takes the message before the tag,
 * but `run` passes the tag first.
 */
package com.tencent.k12.common.utils;

final class InfoErrorSwappedLogTask implements Runnable {
    final String message;
    final String tag;

    InfoErrorSwappedLogTask(String message, String tag) {
        this.message = message;
        this.tag = tag;
    }

    @Override
    public void run() {
        LogUtils.logger.e(tag, message);
    }
}
