package com.facebook.react.uimanager.events;

import com.facebook.common.logging.FLog;

/**
 * Stand-in for React Native's event dispatcher. View events would go to JS, which doesn't run
 * here, so each one is logged.
 */
public class EventDispatcher {
    public void dispatchEvent(Event event) {
        event.dispatch((targetTag, eventName, data) ->
                FLog.i("EventDispatcher", "event " + eventName + " from view " + targetTag + ": " + data));
    }
}
