/*
 * Captures a tag, message and throwable. When executed, it writes an info entry with that
 * exception via `LogUtils.logger.i`.
 */
package com.tencent.k12.common.utils;

final class InfoThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.i(tag, message, throwable);
    }
}
