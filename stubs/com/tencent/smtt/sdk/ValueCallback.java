package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's ValueCallback: an android.webkit.ValueCallback, so either kind can be kept.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
