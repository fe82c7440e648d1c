/*
 * WeChat login runs in two stages. doLogin stores the callback and sends an auth request through
 * WXOpenApi. onWxLoginResult receives the auth result, and a successful code is exchanged with
 * tinyLogin.wxOAuth2Login, which passes this processor as the listener for onSuccess and onError.
 * The stored callback is the only state the two stages share, so results go to whichever caller
 * last invoked doLogin.
 */
package com.tencent.k12.kernel.login2.tinylogin.wechat;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.LoginCallback;
import com.tencent.k12.kernel.login2.tinylogin.adapter.OEDMediator;
import com.tencent.k12.kernel.login2.tinylogin.factory.OEDDefaultProcessorFactory;
import com.tencent.k12.wxapi.WXOpenApi;
import com.tencent.tinylogin.PbTinyLogin;

/**
 * WeChat login: asks WeChat for an auth code, then exchanges the code with tinyLogin.
 */
public class OEDWXLoginProcessor extends ILoginProcessor {

    private static final String TAG = "K12ChannelWXLogin";

    /**
     * Set by doLogin. While it is still null, onWxLoginResult drops the result.
     */
    private LoginCallback callback;

    private WXOpenApi wxOpenApi = new WXOpenApi();

    public OEDWXLoginProcessor() {
        // Runs in the constructor, so the API is ready before doLogin or isWxInstalled is called.
        wxOpenApi.initWXApi(OEDMediator.getApplication());
    }

    @Override
    public int geType() {
        return OEDDefaultProcessorFactory.TYPE_WX;
    }

    @Override
    public void doLogin(Bundle params, LoginCallback callback) {
        this.callback = callback;
        // The result comes back through WXEntryActivity and onWxLoginResult.
        if (!wxOpenApi.auth()) {
            LogUtils.e(TAG, "send auth request failed");
            // A send failure is reported with type 0 and code -1 to tell it apart from errors
            // returned by WeChat or tinyLogin.
            callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_WX, 0, -1, "send auth request failed");
        }
    }

    public boolean isWxInstalled() {
        return wxOpenApi.isWXInstalled();
    }

    /**
     * A non-zero errCode (cancelled or denied) fails the login; otherwise the code goes to tinyLogin.
     */
    public void onWxLoginResult(WXLoginResult result) {
        LogUtils.i(TAG, "onWxLoginResult errCode %s", result.getErrCode());
        if (callback == null) {
            return;
        }
        if (result.getErrCode() != 0) {
            callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_WX, 0, result.getErrCode(), result.getErrStr());
            return;
        }
        Bundle beforeBundle = new Bundle();
        beforeBundle.putString("openid", result.getOpenId());
        // The openid reaches the caller through onBeforeLogin before the code exchange starts.
        callback.onBeforeLogin(OEDDefaultProcessorFactory.TYPE_WX, beforeBundle);
        tinyLogin.wxOAuth2Login(result.getAppId(), result.getCode(), "", "", this);
    }

    @Override
    public void onSuccess(PbTinyLogin.LoginResp loginResp) {
        callback.onLoginSuccess(OEDDefaultProcessorFactory.TYPE_WX, loginResp);
    }

    @Override
    public void onError(long reqId, int type, int code, String errInfo) {
        LogUtils.e(TAG, "onError seqNo %s code %s i %s msg %s", reqId, type, code, errInfo);
        // The type and code from tinyLogin are passed through unchanged, with TYPE_WX as the login
        // type.
        callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_WX, type, code, errInfo);
    }
}
