/*
 * Gives a read-only view of an IExportedArray in which function slots, stored as integer ids, come
 * back from getFunction as FunctionWrapper objects bound to the shared invoker. An optional
 * trailing function is exposed as one extra element past the end of the wrapped array. Nested
 * arrays and maps are wrapped again with the same invoker, so the conversion applies at every
 * depth. Every add overload throws UnsupportedOperationException.
 */
package com.tencent.edu.lapp.bridge;

import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONArray;

public class BridgeArrayWrapper implements IExportedArray {
    private final IExportedArray wrappedArray;
    private final int length;
    private final IFunction invoker;
    private final IFunction trailingFunction;

    public BridgeArrayWrapper(IExportedArray wrappedArray, IFunction invoker, IFunction trailingFunction) {
        this.wrappedArray = wrappedArray;
        this.invoker = invoker;
        this.trailingFunction = trailingFunction;
        // For example, two wrapped elements plus a trailing function give a length of 3, and index
        // 2 is the trailing function.
        this.length = this.trailingFunction != null ? this.wrappedArray.length() + 1 : this.wrappedArray.length();
    }

    @Override
    public int length() {
        return this.length;
    }

    @Override
    public void add(boolean v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(double v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(int v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(String v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(IFunction v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(IExportedArray v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public void add(IExportedMap v) {
        throw new UnsupportedOperationException("readOnly");
    }

    @Override
    public Object get(int index) {
        // Value getters pass the index straight to the wrapped array, so the extra trailing slot
        // can only be reached through getFunction.
        return this.wrappedArray.get(index);
    }

    @Override
    public String getString(int index, String defaultValue) {
        return this.wrappedArray.getString(index, defaultValue);
    }

    @Override
    public double getDouble(int index, double defaultValue) {
        return this.wrappedArray.getDouble(index, defaultValue);
    }

    @Override
    public float getFloat(int index, float defaultValue) {
        return this.wrappedArray.getFloat(index, defaultValue);
    }

    @Override
    public int getInt(int index, int defaultValue) {
        return this.wrappedArray.getInt(index, defaultValue);
    }

    @Override
    public long getLong(int index, long defaultValue) {
        return this.wrappedArray.getLong(index, defaultValue);
    }

    @Override
    public boolean getBoolean(int index, boolean defaultValue) {
        return this.wrappedArray.getBoolean(index, defaultValue);
    }

    @Override
    public IFunction getFunction(int index) {
        // Compares against the wrapped length, not this.length; without a trailing function this
        // index returns null.
        if (index == this.wrappedArray.length()) {
            return this.trailingFunction;
        }
        // Any other index always yields a new wrapper, never null; the id is -1 when getInt falls
        // back to its default.
        return new FunctionWrapper(this.wrappedArray.getInt(index, -1), this.invoker);
    }

    @Override
    public IExportedArray getExportedArray(int index) {
        IExportedArray array = this.wrappedArray.getExportedArray(index);
        // Nested arrays get no trailing function, so their length equals the wrapped length.
        return array != null ? new BridgeArrayWrapper(array, this.invoker, null) : null;
    }

    @Override
    public IExportedMap getExportedMap(int index) {
        IExportedMap map = this.wrappedArray.getExportedMap(index);
        return map == null ? null : new BridgeMapWrapper(map, this.invoker);
    }

    @Override
    public JSONArray toJSONArray() {
        // Comes from the wrapped array alone, so the trailing function is absent from the JSON and
        // from toString.
        return this.wrappedArray.toJSONArray();
    }

    @Override
    public String toString() {
        return this.toJSONArray().toString();
    }
}
