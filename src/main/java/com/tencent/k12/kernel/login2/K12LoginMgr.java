/*
 * Routes every login action to the WNS or the tiny channel by K12Channel.isEnableWns. That switch
 * is read once per process, so one instance always takes the same channel. WNS work goes to
 * LoginMgr and WXOpenApi, and tiny work to TinyLoginMgr and TinyLoginInternal. Phone login picks
 * one implementation on first use.
 */
package com.tencent.k12.kernel.login2;

import android.app.Activity;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.action.FastLogin;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;
import com.tencent.k12.kernel.login2.phone.PhoneWnsLogin;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;
import com.tencent.k12.wxapi.WXOpenApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录入口：按 K12Channel 选择 WNS（LoginMgr）或 Tiny（TinyLoginMgr）通道
 */
public class K12LoginMgr {
    private static volatile K12LoginMgr instance;

    private PhoneLogin phoneLoginAction;
    private WXOpenApi wxOpenApi;

    /**
     * Private, so getInstance creates the one instance.
     */
    private K12LoginMgr() {
        if (!K12Channel.isEnableWns()) {
            // QQ results reach the tiny login through TinyLoginMgr's life-cycle listener.
            TinyLoginMgr.getInstance();
        }
    }

    public static K12LoginMgr getInstance() {
        if (instance == null) {
            synchronized (K12LoginMgr.class) {
                if (instance == null) {
                    instance = new K12LoginMgr();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        // Both branches end in LoginStatus.isLogin, since LoginMgr.isLogin returns it.
        return K12Channel.isEnableWns() ? LoginMgr.getInstance().isLogin() : LoginStatus.isLogin();
    }

    public void autoLogin() {
        if (K12Channel.isEnableWns()) {
            LoginMgr.getInstance().autoLogin();
        } else {
            TinyLoginMgr.getInstance().autoLogin();
        }
    }

    /**
     * @param allAccounts passed on to the WNS logout; the tiny channel holds one account only
     */
    public void logout(boolean allAccounts) {
        if (K12Channel.isEnableWns()) {
            LoginMgr.getInstance().logout(allAccounts);
        } else {
            TinyLoginMgr.getInstance().logout();
        }
    }

    public boolean isQQInstalled(Activity activity) {
        // Uses the QQ fast-login check on both channels.
        return FastLogin.CheckFastLogin(activity);
    }

    public void qqLogin(Activity activity) {
        if (K12Channel.isEnableWns()) {
            LoginMgr.getInstance().fastLogin(activity);
        } else {
            TinyLoginInternal.getInstance().qqLogin();
        }
    }

    public boolean isWXInstalled() {
        if (!K12Channel.isEnableWns()) {
            // The tiny channel asks its own login whether WeChat is installed; on WNS, WXOpenApi
            // is created and initialized on the first call.
            return TinyLoginInternal.getInstance().isWxInstalled();
        }
        return getWXOpenApi().isWXInstalled();
    }

    /**
     * The auth code comes back through WXEntryActivity and handleWxLoginResp.
     */
    public void wxLogin() {
        if (K12Channel.isEnableWns()) {
            getWXOpenApi().auth();
        } else {
            TinyLoginInternal.getInstance().wxLogin();
        }
    }

    public void handleWxLoginResp(SendAuth.Resp resp) {
        if (!K12Channel.isEnableWns()) {
            TinyLoginInternal.getInstance().onWXLoginResp(resp);
        } else if (resp.errCode == 0) {
            LoginMgr.getInstance().wxLogin(resp.code);
        } else {
            LoginMgr.getInstance().wxLoginFail(resp.openId, resp.errCode);
        }
    }

    public void phoneLogin(String number, String a2, String code, int authType, PhoneLoginListener phoneLoginListener, MobileLoginManager.OnLoginListener listener) {
        if (phoneLoginAction == null) {
            // Created once and kept; since the channel cannot change within a process, the first
            // choice stays valid.
            phoneLoginAction = K12Channel.isEnableWns() ? new PhoneWnsLogin() : new PhoneTinyLogin();
        }
        phoneLoginAction.phoneLogin(number, a2, code, authType, phoneLoginListener, listener);
    }

    private WXOpenApi getWXOpenApi() {
        // Built lazily with the application context, so it exists only after the first WNS WeChat
        // call.
        if (wxOpenApi == null) {
            wxOpenApi = new WXOpenApi();
            wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication());
        }
        return wxOpenApi;
    }

    /**
     * 手机号登录的结果
     */
    public interface PhoneLoginListener {
        void onSuccess(int code, boolean isBind, long tinyId, String a2, int originUidType, int uidType, boolean needSetPassword);

        void onError(int code, String msg);
    }
}
