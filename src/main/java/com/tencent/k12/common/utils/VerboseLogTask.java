/*
 * Runnable that captures a tag, message and format arguments and passes them to LogUtils.v when
 * run, so logging happens whenever the task executes.
 */
package com.tencent.k12.common.utils;

final class VerboseLogTask implements Runnable {

    final String tag;
    final String message;
    final Object[] args;

    VerboseLogTask(String tag, String message, Object[] args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        LogUtils.v(tag, message, args);
    }
}
