/*
 * Defers a local verbose log that carries a source position. The tag, message, file name, line and
 * method name are passed to `LogUtils.verboseLocalWithLink` in the order the constructor captured
 * them.
 */
package com.tencent.k12.common.utils;

final class PrintLocationLogTask implements Runnable {
    final String tag;
    final String message;
    final String fileName;
    final int lineNumber;
    final String methodName;

    PrintLocationLogTask(String tag, String message, String fileName, int lineNumber, String methodName) {
        this.tag = tag;
        this.message = message;
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.methodName = methodName;
    }

    @Override
    public void run() {
        LogUtils.verboseLocalWithLink(tag, message, fileName, lineNumber, methodName);
    }
}
