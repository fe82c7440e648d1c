/*
 * Defers an error entry with a throwable via `LogUtils.logger.e`. Callers supply message, tag,
 * throwable, and `run` reorders them to tag, message, throwable.
 */
package com.tencent.k12.common.utils;

final class InfoErrorThrowableSwappedLogTask implements Runnable {
    final String message;
    final String tag;
    final Throwable throwable;

    InfoErrorThrowableSwappedLogTask(String message, String tag, Throwable throwable) {
        this.message = message;
        this.tag = tag;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.logger.e(tag, message, throwable);
    }
}
