/*
 * Forwards every call unchanged to NativeMethodInvokeHelper.call, so that helper's result alone
 * decides whether the manager keeps trying later plugins.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPlugin implements IReactAndWebPluginBase {

    private static final String TAG = "CommonPlugin";

    @Override
    public boolean callNativeMethord(Activity activity, String key, String jsonInfo, CallBack callback) {
        return NativeMethodInvokeHelper.call(activity,key,jsonInfo,callback);
    }

    private String optStringValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }
}
