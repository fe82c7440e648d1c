/*
 * Defers an error log with format arguments. When run, it forwards the stored tag, message and
 * argument array to `LogUtils.e`.
 */
package com.tencent.k12.common.utils;

final class ErrorArgsLogTask implements Runnable {
    final String tag;
    final String message;
    final Object[] args;

    ErrorArgsLogTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.e(tag, message, args);
    }
}
