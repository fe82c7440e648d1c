package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's ValueCallback: same role as android.webkit.ValueCallback.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
