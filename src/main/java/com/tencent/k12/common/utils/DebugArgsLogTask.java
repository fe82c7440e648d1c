/*
 * Defers a debug log with format arguments. `run` forwards the stored tag, message and argument
 * array to `LogUtils.d`, and the array is kept by reference.
 */
package com.tencent.k12.common.utils;

final class DebugArgsLogTask implements Runnable {
    final String tag;
    final String message;
    final Object[] args;

    DebugArgsLogTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.d(tag, message, args);
    }
}
