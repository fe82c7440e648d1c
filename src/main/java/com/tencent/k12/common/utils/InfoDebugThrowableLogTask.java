/*
 * Defers a debug entry with an exception through the `LogUtils.logger` instance, passing the tag,
 * message and throwable in the order they were captured.
 */
package com.tencent.k12.common.utils;

final class InfoDebugThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoDebugThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.d(tag, message, throwable);
    }
}
