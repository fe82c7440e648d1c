package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for React Native's Arguments: Java-only maps and arrays of JS values.
 */
public class Arguments {
    /**
     * Returns a HashMap-backed map, where React Native returns a WritableNativeMap backed by
     * native code.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /**
     * Likewise returns an ArrayList-backed array instead of a WritableNativeArray.
     */
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public void putNull(String key) {
            put(key, null);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            put(key, value);
        }
    }

    private static class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
        @Override
        public void pushNull() {
            add(null);
        }

        @Override
        public void pushBoolean(boolean value) {
            add(value);
        }

        @Override
        public void pushDouble(double value) {
            add(value);
        }

        @Override
        public void pushInt(int value) {
            add(value);
        }

        @Override
        public void pushString(String value) {
            add(value);
        }

        @Override
        public void pushArray(WritableArray array) {
            add(array);
        }

        @Override
        public void pushMap(WritableMap map) {
            add(map);
        }
    }
}
