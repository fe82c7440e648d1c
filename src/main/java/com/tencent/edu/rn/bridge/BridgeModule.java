/*
 * Entry point for JavaScript calls: call checks that the argument text looks like a JSON array and
 * parses it. It then hands the service, the operation and a read-only view bound to the JavaScript
 * callback to IReactDelegate.dispatchRequest.
 */
package com.tencent.edu.rn.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.edu.lapp.core.impl.JSONExportedArray;
import com.tencent.edu.rn.IReactDelegate;

import org.json.JSONArray;
import org.json.JSONException;

public class BridgeModule extends ReactContextBaseJavaModule {
	private final IReactDelegate delegate;

	public BridgeModule(ReactApplicationContext reactContext, IReactDelegate delegate) {
		super(reactContext);
		this.delegate = delegate;
	}

	@Override
	public String getName() {
		return "Bridge";
	}

	@ReactMethod
	public void call(String service, String operation, String json, Callback callback) {
		// Each of these ends the call silently, so nothing is dispatched and the callback is never
		// invoked: text not shaped like [..], a JSONException, or a null callback.
		if (json != null && json.startsWith("[") && json.endsWith("]")) {
			JSONExportedArray array = null;
			try {
				array = new JSONExportedArray(new JSONArray(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (array != null && callback != null) {
				delegate.dispatchRequest(service, operation, new ReadOnlyExportedArray(array, callback));
			}
		}
	}
}
