package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's UI implementation provider; the default one is used.
 */
public class UIImplementationProvider {
}
