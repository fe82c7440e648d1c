/*
 * Turns the integer outcome of a cash-account binding into a JSON string such as {"status":1} for
 * result 1, and passes it to the page's callback.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.introduce.BindCashAccountMgr;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

class BindCashResultCallback implements BindCashAccountMgr.BindCashListener {
    final NativeMethodInvokeHelper.BindCashAccountHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    BindCashResultCallback(NativeMethodInvokeHelper.BindCashAccountHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void onResult(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", result);
        } catch (JSONException e) {
            LogUtils.d("NativeMethodInvokeHelper", e.getMessage());
        }
        // callBack is used without a null check, so whoever creates this listener must pass a
        // non-null callback.
        callBack.onResult(jsonObject.toString());
    }
}
