/*
 * Runnable that stores a tag, message and argument array and forwards all three to LogUtils.w when
 * it executes.
 */
package com.tencent.k12.common.utils;

final class WarnLogArgsTask implements Runnable {

    final String tag;
    final String message;
    final Object[] args;

    WarnLogArgsTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.w(tag, message, args);
    }
}
