/*
 * Runnable that keeps a tag, message and throwable and logs them together as a warning through
 * LogUtils.w when executed.
 */
package com.tencent.k12.common.utils;

final class WarnLogThrowableTask implements Runnable {

    final String tag;
    final String message;
    final Throwable throwable;

    WarnLogThrowableTask(String tag, String message, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        LogUtils.w(tag, message, throwable);
    }
}
