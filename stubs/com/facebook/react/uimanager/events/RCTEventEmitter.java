package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/**
 * Stand-in for React Native's event emitter: takes a view's event and its data on to JS.
 */
public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
