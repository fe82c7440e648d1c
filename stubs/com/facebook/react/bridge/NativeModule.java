package com.facebook.react.bridge;

/**
 * Stand-in for React Native's native module type: a Java object exported to JS under a name.
 */
public interface NativeModule {
    String getName();
}
