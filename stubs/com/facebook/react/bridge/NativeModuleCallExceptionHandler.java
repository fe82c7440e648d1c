package com.facebook.react.bridge;

/**
 * Stand-in for React Native's handler of exceptions thrown by native module calls.
 */
public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
