/*
 * Adapts an org.json JSONObject to the exported map interface, reading and writing the wrapped
 * object in place. Each put catches JSONException, prints it and skips the write. Getters use opt
 * lookups, so a missing key or an unconvertible value yields null or the caller's default. Nested
 * arrays and objects come back wrapped in new adapters that share the underlying JSON, and
 * toJSONObject returns the wrapped object itself.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.Argument;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONExportedMap implements IExportedMap {
    private final JSONObject object;

    public JSONExportedMap() {
        this.object = new JSONObject();
    }

    /**
     * No copy is made: the caller's JSONObject and this adapter see the same entries.
     */
    public JSONExportedMap(JSONObject object) {
        this.object = object;
    }

    @Override
    public void put(String key, boolean value) {
        try {
            // Android's org.json throws JSONException here for a null key.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, double value) {
        try {
            // A NaN or infinite value is rejected with JSONException, so put(key, Double.NaN)
            // leaves any earlier value for key in place.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, int value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, String value) {
        try {
            // In Android's org.json, a null value removes the key instead of storing null.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, IFunction value) {
        try {
            // Stores the function object itself, not its id as ExportedLinkedMap.toJSONObject
            // does.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, IExportedArray value) {
        try {
            // Stores what toJSONArray returns; from a JSONExportedArray that is its live backing
            // array, so later edits to either show in both.
            object.put(key, value.toJSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, IExportedMap value) {
        try {
            // Same sharing as above: a JSONExportedMap value hands over its own backing
            // JSONObject.
            object.put(key, value.toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean has(String key) {
        return object.has(key);
    }

    @Override
    public Object get(String key) {
        return object.opt(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return object.optString(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return object.optDouble(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        // Narrowed from double, so a stored 3.3 reads back as 3.3f, the nearest float.
        return (float) object.optDouble(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return object.optLong(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return object.optBoolean(key, defaultValue);
    }

    @Override
    public IFunction getFunction(String key) {
        return Argument.toFunction(object.opt(key));
    }

    @Override
    public IExportedArray getExportedArray(String key) {
        JSONArray o = object.optJSONArray(key);
        if (o != null) {
            return new JSONExportedArray(o);
        } else {
            return null;
        }
    }

    @Override
    public IExportedMap getExportedMap(String key) {
        // Returns null when the key is missing or holds something other than an object; otherwise
        // the wrapper writes through to the nested JSONObject.
        JSONObject o = object.optJSONObject(key);
        if (o != null) {
            return new JSONExportedMap(o);
        } else {
            return null;
        }
    }

    @Override
    public JSONObject toJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
