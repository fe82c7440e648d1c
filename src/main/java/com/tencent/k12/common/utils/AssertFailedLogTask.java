/*
 * Runnable that keeps a tag and message and, when run, logs an error under the tag with the prefix
 * "k12_assert_falied_" added.
 */
package com.tencent.k12.common.utils;

final class AssertFailedLogTask implements Runnable {

    final String tag;
    final String message;

    AssertFailedLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.e("k12_assert_falied_" + tag, message);
    }
}
