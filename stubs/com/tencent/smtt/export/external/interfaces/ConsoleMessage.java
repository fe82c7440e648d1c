/*
 * Each getter reads straight through to the wrapped android.webkit.ConsoleMessage.
 */
package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's console message: wraps android.webkit.ConsoleMessage.
 */
public class ConsoleMessage {
    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }

    public String sourceId() {
        return message.sourceId();
    }

    public int lineNumber() {
        return message.lineNumber();
    }
}
