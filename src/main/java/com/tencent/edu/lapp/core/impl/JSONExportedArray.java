/*
 * Adapts an org.json JSONArray to the exported array interface, reading and writing the array in
 * place instead of keeping a copy. Getters use the opt family, so an out-of-range index or an
 * unconvertible value yields null or the caller's default rather than throwing. Nested arrays and
 * objects come back wrapped in new adapters that share the underlying JSON.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.Argument;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONExportedArray implements IExportedArray {
    private final JSONArray array;

    public JSONExportedArray() {
        this.array = new JSONArray();
    }

    /**
     * The given array is used as is, so changes made through this adapter and through the caller's
     * own reference show up in both.
     */
    public JSONExportedArray(JSONArray array) {
        this.array = array;
    }

    @Override
    public int length() {
        return array.length();
    }

    @Override
    public void add(boolean value) {
        array.put(value);
    }

    /**
     * JSONArray rejects NaN and infinite doubles with JSONException; the stack trace is printed
     * and the value is not added.
     */
    @Override
    public void add(double value) {
        try {
            array.put(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(int value) {
        array.put(value);
    }

    @Override
    public void add(String value) {
        array.put(value);
    }

    @Override
    public void add(IFunction value) {
        // Stores the function object itself, not its id as ExportedArrayList does when
        // serialising.
        array.put(value);
    }

    /**
     * Stores whatever toJSONArray returns; for another JSONExportedArray that is its live backing
     * array, so the two stay linked.
     */
    @Override
    public void add(IExportedArray value) {
        array.put(value.toJSONArray());
    }

    @Override
    public void add(IExportedMap value) {
        array.put(value.toJSONObject());
    }

    @Override
    public Object get(int i) {
        return array.opt(i);
    }

    @Override
    public String getString(int i, String defaultValue) {
        return array.optString(i, defaultValue);
    }

    @Override
    public double getDouble(int i, double defaultValue) {
        return array.optDouble(i, defaultValue);
    }

    /**
     * Narrowed from double: 1e40 becomes Float.POSITIVE_INFINITY, and 0.1 becomes the nearest
     * float.
     */
    @Override
    public float getFloat(int i, float defaultValue) {
        return (float) array.optDouble(i, defaultValue);
    }

    @Override
    public int getInt(int i, int defaultValue) {
        return array.optInt(i, defaultValue);
    }

    @Override
    public long getLong(int i, long defaultValue) {
        return array.optLong(i, defaultValue);
    }

    @Override
    public boolean getBoolean(int i, boolean defaultValue) {
        return array.optBoolean(i, defaultValue);
    }

    @Override
    public IFunction getFunction(int i) {
        return Argument.toFunction(array.opt(i));
    }

    /**
     * Returns null when the slot is missing or does not hold a JSONArray; otherwise the returned
     * wrapper writes through to the nested array.
     */
    @Override
    public IExportedArray getExportedArray(int i) {
        JSONArray o = array.optJSONArray(i);
        if (o != null) {
            return new JSONExportedArray(o);
        } else {
            return null;
        }
    }

    @Override
    public IExportedMap getExportedMap(int i) {
        JSONObject o = array.optJSONObject(i);
        if (o != null) {
            return new JSONExportedMap(o);
        } else {
            return null;
        }
    }

    @Override
    public JSONArray toJSONArray() {
        // Returns the backing array itself, not a copy.
        return array;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
