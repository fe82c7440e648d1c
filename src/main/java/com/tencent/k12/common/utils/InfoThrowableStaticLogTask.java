/*
 * Defers an info log with an exception through the static `LogUtils.i` helper, passing the tag,
 * message and throwable unchanged.
 */
package com.tencent.k12.common.utils;

final class InfoThrowableStaticLogTask implements Runnable {
    final String tag;
    final String message;
    final Throwable throwable;

    InfoThrowableStaticLogTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.i(tag, message, throwable);
    }
}
