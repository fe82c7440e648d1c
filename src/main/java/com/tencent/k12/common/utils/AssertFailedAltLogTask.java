/*
 * Runnable that, when run, logs message as an error under tag with "k12_assert_falied_" prepended,
 * so "net" becomes "k12_assert_falied_net".
 */
package com.tencent.k12.common.utils;

final class AssertFailedAltLogTask implements Runnable {

    final String tag;
    final String message;

    AssertFailedAltLogTask(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.logger.e("k12_assert_falied_" + tag, message);
    }
}
