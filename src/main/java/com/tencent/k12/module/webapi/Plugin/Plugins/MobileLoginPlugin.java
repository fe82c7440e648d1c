/*
 * Answers the "mobileLogin" key by parsing the phone, password, code and send type from the JSON
 * and starting a login request; the page's reply comes from MobileLoginCallback. One instance of
 * this plugin serves every call, so it keeps one MobileLoginManager and replaces it whenever the
 * calling activity's identity hash changes.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginPlugin implements IReactAndWebPluginBase {

    private MobileLoginManager loginManager;
    /**
     * Identity hash of the activity for which loginManager was last created; it starts at 0, so
     * the first call with a non-null activity creates a manager.
     */
    private int lastActivityHash;

    public MobileLoginPlugin() {
    }

    @Override
    public boolean callNativeMethord(Activity activity, String key, String jsonInfo, CallBack callback) {
        // Any non-mobileLogin call from a new activity also replaces the manager, before the key
        // is checked.
        if (System.identityHashCode(activity) != lastActivityHash) {
            LogUtils.i("mobile_login", "renew a MobileLoginManager object");
            lastActivityHash = System.identityHashCode(activity);
            loginManager = new MobileLoginManager();
        }
        switch (key) {
            case "mobileLogin":
                return loginWithJson(jsonInfo, callback);
            default:
                return false;
        }
    }

    private boolean loginWithJson(String jsonInfo, CallBack callBack) {
        // Covers a first call with a null activity: System.identityHashCode(null) is 0, which
        // matches the initial lastActivityHash, so the check above creates nothing.
        if (loginManager == null) {
            loginManager = new MobileLoginManager();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonInfo);
            String phone = jsonObject.optString("mobile");
            String pwd = jsonObject.optString("password");
            String solt = jsonObject.optString("code");
            int methodType = jsonObject.optInt("send_type");
            // Parsed fields are passed as they are; optString and optInt give "" and 0 for absent
            // fields.
            loginManager.requestLogin(phone, pwd, solt, methodType, false, new MobileLoginCallback(this, callBack));
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error replies with code -1 and is_bind false; the method still returns true
            // because the key was claimed.
            callBack.onResult(buildResultJson(-1, "parse JSON params error", false));
        }
        return true;
    }

    /**
     * Builds the reply, for example code 0 and isBind true give {"code":0,"is_bind":true}.
     */
    final String buildResultJson(int code, String msg, boolean isBind) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("is_bind", isBind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
