/*
 * Defers an info log with format arguments. When run, it passes the tag, message and argument
 * array to the static `LogUtils.i`.
 */
package com.tencent.k12.common.utils;

final class InfoArgsLogTask implements Runnable {
    final String tag;
    final String message;
    final Object[] args;

    InfoArgsLogTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.i(tag, message, args);
    }
}
