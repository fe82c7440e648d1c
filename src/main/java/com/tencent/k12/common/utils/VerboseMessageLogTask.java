/*
 * Defers a verbose log through the static `LogUtils.v`, using the tag and message captured at
 * construction.
 */
package com.tencent.k12.common.utils;

final class VerboseMessageLogTask implements Runnable {
    final String tag;
    final String message;

    VerboseMessageLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.v(tag, message);
    }
}
