/*
 * Hands each logged marker to every added listener, with a null tag and key 0.
 */
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's start-up markers: the listeners hear each marker logged.
 */
public class ReactMarker {
    private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

    public interface MarkerListener {
        void logMarker(ReactMarkerConstants name, String tag, int instanceKey);
    }

    public static void addListener(MarkerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void logMarker(ReactMarkerConstants name) {
        for (MarkerListener listener : listeners) {
            listener.logMarker(name, null, 0);
        }
    }
}
