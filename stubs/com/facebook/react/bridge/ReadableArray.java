package com.facebook.react.bridge;

/**
 * Stand-in for React Native's read-only array of JS values (a java.util.List here).
 */
public interface ReadableArray {
}
