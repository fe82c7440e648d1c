/*
 * Stores a tag and a message so that an error call to `LogUtils.e` can run later as a Runnable.
 */
package com.tencent.k12.common.utils;

final class ErrorLogTask implements Runnable {
    final String tag;
    final String message;

    ErrorLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.e(tag, message);
    }
}
