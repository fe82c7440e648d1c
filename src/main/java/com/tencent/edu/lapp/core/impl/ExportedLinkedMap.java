/*
 * Keeps exported map entries in a LinkedHashMap, so keys come out in first-insertion order. Typed
 * puts box and store their values. Typed getters pass the stored value, or null for a missing key,
 * to the matching Argument conversion along with the caller's default. toJSONObject converts
 * nested maps and arrays recursively and turns functions into their ids.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.Argument;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ExportedLinkedMap implements IExportedMap {
    /**
     * Putting an existing key again replaces its value but keeps the key's original position in
     * the order.
     */
    private final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public ExportedLinkedMap() {
    }

    /**
     * Untyped put that skips the typed overloads; its values are interpreted only when read or
     * serialised.
     */
    public void put(String key, Object value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, boolean value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, double value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, int value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, IFunction value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, IExportedArray value) {
        entries.put(key, value);
    }

    @Override
    public void put(String key, IExportedMap value) {
        entries.put(key, value);
    }

    /**
     * A missing key and a key mapped to null both reach Argument as null.
     */
    @Override
    public String getString(String key, String defaultValue) {
        return Argument.toString(entries.get(key), defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return Argument.toDouble(entries.get(key), defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return Argument.toFloat(entries.get(key), defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return Argument.toInteger(entries.get(key), defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return Argument.toLong(entries.get(key), defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return Argument.toBoolean(entries.get(key), defaultValue);
    }

    @Override
    public IFunction getFunction(String key) {
        return Argument.toFunction(entries.get(key));
    }

    @Override
    public IExportedArray getExportedArray(String key) {
        IExportedArray a = Argument.toExportedArray(entries.get(key));
        return a != null ? a : null;
    }

    @Override
    public IExportedMap getExportedMap(String key) {
        IExportedMap m = Argument.toExportedMap(entries.get(key));
        return m != null ? m : null;
    }

    /**
     * Returns true for a key stored with a null value, even though get also returns null for that
     * key.
     */
    @Override
    public boolean has(String key) {
        return entries.containsKey(key);
    }

    @Override
    public Object get(String key) {
        return entries.get(key);
    }

    @Override
    public JSONObject toJSONObject() {
        // Each key is converted inside its own try block: a JSONException, which Android's
        // org.json raises for a NaN or infinite number, is printed, and only that key is left out
        // while the others continue.
        JSONObject object = new JSONObject();
        for (String key : entries.keySet()) {
            try {
                Object value = entries.get(key);
                if (value != null && value instanceof IExportedMap) {
                    object.put(key, ((IExportedMap) value).toJSONObject());
                } else if (value != null && value instanceof IExportedArray) {
                    object.put(key, ((IExportedArray) value).toJSONArray());
                } else if (value != null && value instanceof IFunction) {
                    object.put(key, ((IFunction) value).getId());
                } else {
                    // In Android's org.json, putting a null value removes the key, so entries
                    // stored as null do not appear in the output.
                    object.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    @Override
    public String toString() {
        // Rebuilds the JSON on every call.
        return toJSONObject().toString();
    }
}
