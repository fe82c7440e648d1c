package com.facebook.react.bridge;

/**
 * Stand-in for React Native's read-only map of JS values (a java.util.Map here).
 */
public interface ReadableMap {
}
