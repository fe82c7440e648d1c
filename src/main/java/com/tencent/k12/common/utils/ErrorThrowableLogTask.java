/*
 * Defers an error log with an attached throwable. `run` hands the captured tag, message and
 * throwable to `LogUtils.e`.
 */
package com.tencent.k12.common.utils;

final class ErrorThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    ErrorThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.e(tag, message, throwable);
    }
}
