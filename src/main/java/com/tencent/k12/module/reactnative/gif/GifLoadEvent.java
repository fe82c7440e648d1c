/*
 * Carries one load-state change of a GIF view to JavaScript through React Native's event system.
 * Both package-visible constructors lead into the private one: the error form leaves source and
 * size empty, the load form leaves the message null. When dispatched, the event takes its name
 * from its type and sends only the fields that type uses.
 */
package com.tencent.k12.module.reactnative.gif;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Load event of RCTGifView. Types: 1 error, 2 load (one per finished loop), 3 load end, 4 load
 * start; ReactGifManager maps each event name to its JS handler.
 */
class GifLoadEvent extends Event<GifLoadEvent> {
    static final int ON_ERROR = 1;
    static final int ON_LOAD = 2;
    static final int ON_LOAD_END = 3;
    static final int ON_LOAD_START = 4;

    private final int eventType;
    final String source;
    final String errorMessage;
    final int loopNumber;
    final int width;
    final int height;

    /**
     * The message is kept only when error is true; with error false the event carries a null
     * message even for ON_ERROR.
     */
    GifLoadEvent(int viewId, int eventType, boolean error, String errorMessage) {
        this(viewId, eventType, null, 0, 0, 0, error ? errorMessage : null);
    }

    /**
     * For events that report source, size and loop number; errorMessage is always null here.
     */
    GifLoadEvent(int viewId, int eventType, String source, int loopNumber, int width, int height) {
        this(viewId, eventType, source, loopNumber, width, height, null);
    }

    private GifLoadEvent(int viewId, int eventType, String source, int loopNumber, int width, int height,
                         String errorMessage) {
        super(viewId);
        this.eventType = eventType;
        this.source = source;
        this.loopNumber = loopNumber;
        this.width = width;
        this.height = height;
        this.errorMessage = errorMessage;
    }

    /**
     * Maps a type constant to the event name that JavaScript handlers are registered under; static
     * so it can be called without an event instance.
     */
    static String eventNameForType(int eventType) {
        switch (eventType) {
            case ON_ERROR:
                return "topError";
            case ON_LOAD:
                return "topLoad";
            case ON_LOAD_END:
                return "topLoadEnd";
            case ON_LOAD_START:
                return "topLoadStart";
            default:
                // An unknown type is not caught at construction; it fails here, when getEventName
                // or dispatch runs.
                throw new IllegalStateException("Invalid gif event: " + eventType);
        }
    }

    @Override
    public String getEventName() {
        return eventNameForType(eventType);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The view tag given to the super constructor routes the event to that view's JavaScript
        // handler.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // Only ON_ERROR and ON_LOAD fill the map; load start and load end send an empty map. For
        // example a 200x100 GIF on loop 2 sends source, width 200, height 100 and loopNumber 2.
        if (eventType == ON_ERROR) {
            eventData.putString("error", errorMessage);
        } else if (eventType == ON_LOAD) {
            eventData.putString("source", source);
            eventData.putInt("width", width);
            eventData.putInt("height", height);
            eventData.putInt("loopNumber", loopNumber);
        }
        return eventData;
    }
}
