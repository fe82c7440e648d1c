/*
 * Runs QQ login in two stages: doLogin opens the QQ SDK login from the current activity, and the
 * SDK's answer reaches onTinyLogin through QQLoginListener, which exchanges the openid and access
 * token for a tinyLogin session. The host must forward activity results to onActivityResult, or
 * the SDK listener is never called. Final results arrive through onSuccess or onError and go to
 * the stored LoginCallback tagged TYPE_QQ.
 */
package com.tencent.k12.kernel.login2.tinylogin.qq;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.tinylogin.ILoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.LoginCallback;
import com.tencent.k12.kernel.login2.tinylogin.adapter.OEDMediator;
import com.tencent.k12.kernel.login2.tinylogin.factory.OEDDefaultProcessorFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tinylogin.PbTinyLogin;

import org.json.JSONObject;

public class OEDQQLoginProcessor extends ILoginProcessor {

    private static final String TAG = "K12ChannelQQLogin";

    private LoginCallback callback;

    /**
     * qq login
     */
    private Tencent tencent;
    private IUiListener uiListener;

    public OEDQQLoginProcessor() {
        // Reads the app id through OEDMediator, so the adapter and application must be set before
        // construction.
        String qqId = OEDMediator.getAdapter().getAppInfo().getString(Param.APP_ID);
        tencent = Tencent.createInstance(qqId, OEDMediator.getApplication().getApplicationContext());
        uiListener = new QQLoginListener(this);
    }

    @Override
    public int geType() {
        return OEDDefaultProcessorFactory.TYPE_QQ;
    }

    @Override
    public void doLogin(Bundle bundle, LoginCallback callback) {
        // Stored before the SDK call because onTinyLogin and the result methods run later and read
        // it.
        this.callback = callback;

        tencent.login(OEDMediator.getAdapter().getCurrentActivity(), "all", uiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityResult " + requestCode);
        // 11101: request code of the QQ login activity
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void onSuccess(PbTinyLogin.LoginResp loginResp) {
        LogUtils.i(TAG, "onSuccess ");
        callback.onLoginSuccess(OEDDefaultProcessorFactory.TYPE_QQ, loginResp);
    }

    @Override
    public void onError(long reqId, int type, int code, String errInfo) {
        LogUtils.i(TAG, "onError seqNo %s code %s i %s msg %s", reqId, type, code, errInfo);
        callback.onLoginFail(OEDDefaultProcessorFactory.TYPE_QQ, type, code, errInfo);
    }

    //登陆TinyId
    final void onTinyLogin(Object response) {
        // Anything other than a JSONObject is logged and dropped, so the callback hears nothing
        // for that attempt.
        if (!(response instanceof JSONObject)) {
            LogUtils.e(TAG, "onTinyLogin %s ", response);
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        LogUtils.i(TAG, "onTinyLogin openid " + jsonResponse.optString("openid", ""));

        // Missing fields become empty strings rather than null.
        String openId = jsonResponse.optString("openid", "");
        String accessToken = jsonResponse.optString("access_token", "");
        String qqId = OEDMediator.getAdapter().getAppInfo().getString(Param.APP_ID);

        Bundle beforeBundle = new Bundle();
        beforeBundle.putString("openid", openId);
        this.callback.onBeforeLogin(OEDDefaultProcessorFactory.TYPE_QQ, beforeBundle);

        // The app id is read again from the adapter rather than kept from construction; the second
        // argument is passed empty.
        tinyLogin.qqOAuth2Login(qqId, "", openId, accessToken, this);
    }

    public static final class Param {
        public static final String APP_ID = "oed_qq_login_app_id";
    }
}
