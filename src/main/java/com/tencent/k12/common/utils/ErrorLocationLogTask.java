/*
 * Defers an error log that carries a source position. The tag, message, file name, line and method
 * name captured at construction are passed in that order to `LogUtils.e`.
 */
package com.tencent.k12.common.utils;

final class ErrorLocationLogTask implements Runnable {
    final String tag;
    final String message;
    final String fileName;
    final int lineNumber;
    final String methodName;

    ErrorLocationLogTask(String tag, String message, String fileName, int lineNumber, String methodName) {
        this.tag = tag;
        this.message = message;
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.methodName = methodName;
    }

    @Override
    public void run() {
        LogUtils.e(tag, message, fileName, lineNumber, methodName);
    }
}
