/*
 * Holds a tag, a message and a throwable. When run, it passes all three to `LogUtils.d`, so a
 * debug entry with the exception is written then.
 */
package com.tencent.k12.common.utils;

final class DebugThrowableLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    DebugThrowableLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.d(tag, message, throwable);
    }
}
