/*
 * Gives the delegate a read-only view of the request arguments. Reads and serialization pass
 * straight to the wrapped array, and every add overload throws UnsupportedOperationException.
 * Nested arrays and maps are rewrapped, so the restriction holds at every depth. Each wrapper
 * carries the request's Callback, so functions read at any level reply through that one callback.
 */
package com.tencent.edu.rn.bridge;

import com.facebook.react.bridge.Callback;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONArray;

class ReadOnlyExportedArray implements IExportedArray {
	private final IExportedArray array;
	/**
	 * React Native lets a Callback be invoked only once, so every CallbackFunction made from this
	 * request shares a single reply.
	 */
	private final Callback callback;

	ReadOnlyExportedArray(IExportedArray array, Callback callback) {
		this.array = array;
		this.callback = callback;
	}

	@Override
	public int length() {
		return array.length();
	}

	@Override
	public void add(boolean value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(double value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(int value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(String value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(IFunction value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(IExportedArray value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void add(IExportedMap value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public Object get(int index) {
		return array.get(index);
	}

	@Override
	public String getString(int index, String defaultValue) {
		return array.getString(index, defaultValue);
	}

	@Override
	public double getDouble(int index, double defaultValue) {
		return array.getDouble(index, defaultValue);
	}

	@Override
	public float getFloat(int index, float defaultValue) {
		return array.getFloat(index, defaultValue);
	}

	@Override
	public int getInt(int index, int defaultValue) {
		return array.getInt(index, defaultValue);
	}

	@Override
	public long getLong(int index, long defaultValue) {
		return array.getLong(index, defaultValue);
	}

	@Override
	public boolean getBoolean(int index, boolean defaultValue) {
		return array.getBoolean(index, defaultValue);
	}

	@Override
	public IFunction getFunction(int index) {
		// A function argument arrives as an integer id, and that id becomes the first value of the
		// reply. -1 is the default handed to getInt for when the index holds no integer.
		return new CallbackFunction(array.getInt(index, -1), callback);
	}

	@Override
	public IExportedArray getExportedArray(int index) {
		IExportedArray a = array.getExportedArray(index);
		// Null from the wrapped array is passed on as null rather than wrapped.
		return a == null ? null : new ReadOnlyExportedArray(a, callback);
	}

	@Override
	public IExportedMap getExportedMap(int index) {
		IExportedMap m = array.getExportedMap(index);
		return m == null ? null : new ReadOnlyExportedMap(m, callback);
	}

	@Override
	public JSONArray toJSONArray() {
		return array.toJSONArray();
	}

	@Override
	public String toString() {
		return toJSONArray().toString();
	}
}
