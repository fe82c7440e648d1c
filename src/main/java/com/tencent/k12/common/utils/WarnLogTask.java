/*
 * Runnable holding a tag and message that are logged as a warning through LogUtils.w once it runs.
 */
package com.tencent.k12.common.utils;

final class WarnLogTask implements Runnable {

    final String tag;
    final String message;

    WarnLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.w(tag, message);
    }
}
