/*
 * Stores exported array values in a plain ArrayList, kept in the order they were added, and
 * converts them only on demand. Each typed add boxes its value and appends it. Each typed getter
 * reads the slot by index and passes it, with the caller's default, to the matching Argument
 * conversion. toJSONArray walks the items once, turning nested maps and arrays into JSON
 * recursively and functions into their ids.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.Argument;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import java.util.ArrayList;

import org.json.JSONArray;

class ExportedArrayList implements IExportedArray {
    /**
     * Holds booleans, numbers, strings, functions, nested exported arrays and maps, and anything
     * passed to add(Object), all as boxed objects.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public ExportedArrayList() {

    }

    @Override
    public int length() {
        return items.size();
    }

    @Override
    public void add(boolean value) {
        items.add(value);
    }

    @Override
    public void add(double value) {
        items.add(value);
    }

    /**
     * Boxed as Integer rather than Double, so add(3) later serialises as 3, not 3.0.
     */
    @Override
    public void add(int value) {
        items.add(value);
    }

    @Override
    public void add(String value) {
        items.add(value);
    }

    @Override
    public void add(IFunction value) {
        items.add(value);
    }

    @Override
    public void add(IExportedArray value) {
        items.add(value);
    }

    @Override
    public void add(IExportedMap value) {
        items.add(value);
    }

    /**
     * Untyped append that skips the typed overloads; what it stores is interpreted only later, by
     * Argument or toJSONArray.
     */
    public void add(Object value) {
        items.add(value);
    }

    @Override
    public Object get(int i) {
        return items.get(i);
    }

    /**
     * items.get throws IndexOutOfBoundsException for an index outside 0 to length()-1, so the
     * default is only handed to Argument and never covers a bad index.
     */
    @Override
    public String getString(int i, String defaultValue) {
        return Argument.toString(items.get(i), defaultValue);
    }

    @Override
    public double getDouble(int i, double defaultValue) {
        return Argument.toDouble(items.get(i), defaultValue);
    }

    @Override
    public float getFloat(int i, float defaultValue) {
        return Argument.toFloat(items.get(i), defaultValue);
    }

    @Override
    public int getInt(int i, int defaultValue) {
        return Argument.toInteger(items.get(i), defaultValue);
    }

    @Override
    public long getLong(int i, long defaultValue) {
        return Argument.toLong(items.get(i), defaultValue);
    }

    @Override
    public boolean getBoolean(int i, boolean defaultValue) {
        return Argument.toBoolean(items.get(i), defaultValue);
    }

    @Override
    public IFunction getFunction(int i) {
        return Argument.toFunction(items.get(i));
    }

    @Override
    public IExportedArray getExportedArray(int i) {
        IExportedArray a = Argument.toExportedArray(items.get(i));
        return a != null ? a : null;

    }

    @Override
    public IExportedMap getExportedMap(int i) {
        IExportedMap m = Argument.toExportedMap(items.get(i));
        return m != null ? m : null;
    }

    /**
     * Builds a fresh JSONArray on each call, so later adds do not change arrays already returned;
     * for example, items [1, fn, map{a:2}] become [1, fn.getId(), {"a":2}].
     */
    @Override
    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            if (item != null && item instanceof IExportedMap) {
                array.put(((IExportedMap) item).toJSONObject());
            } else if (item != null && item instanceof IExportedArray) {
                array.put(((IExportedArray) item).toJSONArray());
            } else if (item != null && item instanceof IFunction) {
                array.put(((IFunction) item).getId());
            } else {
                array.put(item);
            }
        }
        return array;
    }

    @Override
    public String toString() {
        return toJSONArray().toString();
    }
}
