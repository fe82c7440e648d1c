package com.facebook.react.bridge;

import android.content.Context;

/**
 * Stand-in for React Native's application-level ReactContext.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        // Unlike React Native, falls back to the given context when getApplicationContext() is
        // null.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
