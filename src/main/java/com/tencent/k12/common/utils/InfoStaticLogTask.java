/*
 * Defers an info log through the static `LogUtils.i` helper rather than through the logger
 * instance.
 */
package com.tencent.k12.common.utils;

final class InfoStaticLogTask implements Runnable {
    final String tag;
    final String message;

    InfoStaticLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.i(tag, message);
    }
}
