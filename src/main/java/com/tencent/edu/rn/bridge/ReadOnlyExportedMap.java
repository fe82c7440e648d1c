/*
 * Read-only, key-based counterpart of the array view. Lookups, has and serialization go to the
 * wrapped map, and every put overload throws UnsupportedOperationException. Nested maps and arrays
 * come back wrapped with the same Callback. It is created by ReadOnlyExportedArray.getExportedMap
 * and rewraps itself, so any path down the request arguments stays read-only.
 */
package com.tencent.edu.rn.bridge;

import com.facebook.react.bridge.Callback;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import org.json.JSONObject;

class ReadOnlyExportedMap implements IExportedMap {
	private final IExportedMap map;
	/**
	 * Shared with every wrapper and CallbackFunction made from one request, so replies from
	 * functions under any key reach the same JavaScript callback.
	 */
	private final Callback callback;

	ReadOnlyExportedMap(IExportedMap map, Callback callback) {
		this.map = map;
		this.callback = callback;
	}

	@Override
	public void put(String key, boolean value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, double value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, int value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, String value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, IFunction value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, IExportedArray value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public void put(String key, IExportedMap value) {
		throw new UnsupportedOperationException("readOnly");
	}

	@Override
	public boolean has(String key) {
		return map.has(key);
	}

	@Override
	public Object get(String key) {
		return map.get(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return map.getString(key, defaultValue);
	}

	@Override
	public double getDouble(String key, double defaultValue) {
		return map.getDouble(key, defaultValue);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return map.getFloat(key, defaultValue);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return map.getInt(key, defaultValue);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return map.getLong(key, defaultValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return map.getBoolean(key, defaultValue);
	}

	@Override
	public IFunction getFunction(String key) {
		// The key's value is read as an integer function id, with -1 as the default for when it
		// holds none. For {"cb":3}, getFunction("cb") gives a function whose replies start with 3.
		return new CallbackFunction(map.getInt(key, -1), callback);
	}

	@Override
	public IExportedArray getExportedArray(String key) {
		IExportedArray a = map.getExportedArray(key);
		return a == null ? null : new ReadOnlyExportedArray(a, callback);
	}

	@Override
	public IExportedMap getExportedMap(String key) {
		IExportedMap m = map.getExportedMap(key);
		return m == null ? null : new ReadOnlyExportedMap(m, callback);
	}

	@Override
	public JSONObject toJSONObject() {
		return map.toJSONObject();
	}

	@Override
	public String toString() {
		// Delegates to the wrapped map's own toString, whereas the array view stringifies
		// toJSONArray() instead.
		return map.toString();
	}
}
