/*
 * Both getters read through to the wrapped android.webkit.WebResourceError.
 */
package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's resource error: wraps android.webkit.WebResourceError.
 */
public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
