/*
 * Gives a read-only view of an IExportedMap in which function entries, stored as integer ids,
 * resolve to FunctionWrapper objects bound to the shared invoker. Nested maps and arrays come back
 * wrapped again with the same invoker, and nested arrays get no trailing function. Plain reads,
 * has, JSON conversion and toString delegate to the wrapped map. Every put overload throws
 * UnsupportedOperationException.
 */
package com.tencent.edu.lapp.bridge;

import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONObject;

public class BridgeMapWrapper implements IExportedMap {
    private final IExportedMap wrappedMap;
    /**
     * Passed to every FunctionWrapper and nested wrapper, so functions found at any depth are
     * called through this one invoker.
     */
    private final IFunction invoker;

    public BridgeMapWrapper(IExportedMap wrappedMap, IFunction invoker) {
        this.wrappedMap = wrappedMap;
        this.invoker = invoker;
    }

    @Override
    public void put(String key, boolean v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, double v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, int v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, String v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, IFunction v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, IExportedArray v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void put(String key, IExportedMap v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public boolean has(String key) {
        return this.wrappedMap.has(key);
    }

    @Override
    public Object get(String key) {
        return this.wrappedMap.get(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return this.wrappedMap.getString(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return this.wrappedMap.getDouble(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return this.wrappedMap.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return this.wrappedMap.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return this.wrappedMap.getLong(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.wrappedMap.getBoolean(key, defaultValue);
    }

    @Override
    public IFunction getFunction(String key) {
        // Always returns a wrapper, even for a missing key, where the id falls back to -1; unlike
        // the array wrapper there is no trailing-function case.
        return new FunctionWrapper(this.wrappedMap.getInt(key, -1), this.invoker);
    }

    @Override
    public IExportedArray getExportedArray(String key) {
        IExportedArray array = this.wrappedMap.getExportedArray(key);
        // A null trailing function keeps the nested array's length equal to the wrapped length.
        return array != null ? new BridgeArrayWrapper(array, this.invoker, null) : null;
    }

    @Override
    public IExportedMap getExportedMap(String key) {
        IExportedMap map = this.wrappedMap.getExportedMap(key);
        return map == null ? null : new BridgeMapWrapper(map, this.invoker);
    }

    @Override
    public JSONObject toJSONObject() {
        // Ids appear as the wrapped map stores them; no function wrapping happens here.
        return this.wrappedMap.toJSONObject();
    }

    @Override
    public String toString() {
        // Uses the wrapped map's own toString, while BridgeArrayWrapper builds its string from
        // toJSONArray.
        return this.wrappedMap.toString();
    }
}
