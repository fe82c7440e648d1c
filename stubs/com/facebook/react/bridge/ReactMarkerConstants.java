package com.facebook.react.bridge;

/**
 * Stand-in for React Native's start-up marker names.
 */
public enum ReactMarkerConstants {
    CREATE_REACT_CONTEXT_START,
    SETUP_REACT_CONTEXT_END,
    RUN_JS_BUNDLE_START,
    RUN_JS_BUNDLE_END
}
