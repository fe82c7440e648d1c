package com.tencent.k12.common.utils;

/**
 * Delays a call to the static LogUtils.v until the task runs.
 */
final class VerboseLogTask2 implements Runnable {
    final String tag;
    final String message;

    VerboseLogTask2(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.v(tag, message);
    }
}
