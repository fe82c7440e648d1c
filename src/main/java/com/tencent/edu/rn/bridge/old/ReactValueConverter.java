/*
 * Turns exported maps and arrays into React Native WritableMap and WritableArray. It serializes
 * them with toJSONObject or toJSONArray and copies each value by its runtime type. The two methods
 * call each other for nested values, and ArgConvertingFunction uses them to build callback
 * arguments.
 */
package com.tencent.edu.rn.bridge.old;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把IExportedMap/IExportedArray转换为React Native的WritableMap/WritableArray
 */
class ReactValueConverter {
	static WritableMap toWritableMap(IExportedMap map) {
		WritableMap wmap = Arguments.createMap();
		JSONObject json = map.toJSONObject();
		Iterator<String> it = json.keys();
		String key;
		Object value;
		while (it.hasNext()) {
			key = it.next();
			// opt returns the stored value without coercion, so the chain below picks the put
			// method from the value's own class.
			value = json.opt(key);
			if (value instanceof Integer) {
				wmap.putInt(key, (Integer) value);
			} else if (value instanceof Double) {
				wmap.putDouble(key, (Double) value);
			} else if (value instanceof String) {
				wmap.putString(key, (String) value);
			} else if (value instanceof Boolean) {
				wmap.putBoolean(key, (Boolean) value);
			} else if (value instanceof IExportedMap) {
				wmap.putMap(key, toWritableMap((IExportedMap) value));
			} else if (value instanceof IExportedArray) {
				wmap.putArray(key, toWritableArray((IExportedArray) value));
			} else if (value instanceof IFunction) {
				wmap.putInt(key, ((IFunction) value).getId());
			} else {
				wmap.putNull(key);
			}
		}
		return wmap;
	}

	static WritableArray toWritableArray(IExportedArray array) {
		WritableArray warray = Arguments.createArray();
		JSONArray json = array.toJSONArray();
		int length = json.length();
		Object value;
		// Indices are walked in order, so the output keeps the array's positions. For example, [1,
		// 2.5, "a"] becomes pushInt(1), pushDouble(2.5), pushString("a").
		for (int i = 0; i < length; i++) {
			value = json.opt(i);
			if (value instanceof Integer) {
				warray.pushInt((Integer) value);
			} else if (value instanceof Double) {
				warray.pushDouble((Double) value);
			} else if (value instanceof String) {
				warray.pushString((String) value);
			} else if (value instanceof Boolean) {
				warray.pushBoolean((Boolean) value);
			} else if (value instanceof IExportedMap) {
				warray.pushMap(toWritableMap((IExportedMap) value));
			} else if (value instanceof IExportedArray) {
				warray.pushArray(toWritableArray((IExportedArray) value));
			} else if (value instanceof IFunction) {
				warray.pushInt(((IFunction) value).getId());
			} else {
				warray.pushNull();
			}
		}
		return warray;
	}
}
