package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * Stand-in for React Native's UI manager module: the view managers of the instance and its event
 * dispatcher.
 */
public class UIManagerModule extends ReactContextBaseJavaModule {
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public UIManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
