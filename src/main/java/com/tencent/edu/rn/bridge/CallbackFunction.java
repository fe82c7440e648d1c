/*
 * Sends a reply to JavaScript: invoke serializes its arguments into a JSON array. It then invokes
 * the shared React Native callback with the function id first and the array's string form second.
 */
package com.tencent.edu.rn.bridge;

import com.facebook.react.bridge.Callback;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.JSONExportedArray;

class CallbackFunction implements IFunction {
	private int functionId;
	private Callback callback;

	CallbackFunction(int fid, Callback callback) {
		this.functionId = fid;
		this.callback = callback;
	}

	@Override
	public int getId() {
		return functionId;
	}

	@Override
	public void invoke(Object... args) {
		JSONExportedArray array = new JSONExportedArray();
		// Only Integer, Double, String, Boolean and exported maps or arrays are kept. Any other
		// value, such as 5L, a Float or null, becomes a null entry, so later positions stay
		// aligned.
		for (Object o : args) {
			if (o instanceof Integer) {
				array.add((Integer) o);
			} else if (o instanceof Double) {
				array.add((Double) o);
			} else if (o instanceof String) {
				array.add((String) o);
			} else if (o instanceof Boolean) {
				array.add((Boolean) o);
			} else if (o instanceof IExportedMap) {
				array.add((IExportedMap) o);
			} else if (o instanceof IExportedArray) {
				array.add((IExportedArray) o);
			} else {
				array.add((String) null);
			}
		}
		callback.invoke(functionId, array.toString());
	}
}
