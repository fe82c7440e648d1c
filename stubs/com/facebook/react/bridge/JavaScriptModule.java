package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JS module type: an interface whose calls go to JS.
 */
public interface JavaScriptModule {
}
