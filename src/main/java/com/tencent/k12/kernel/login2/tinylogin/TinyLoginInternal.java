/*
 * Drives a login from the request to a saved account. Each entry point sets loginInProgress and
 * calls OEDLoginMgr.doLogin with a mode, and the manager answers through onBeforeLogin,
 * onLoginSuccess or onLoginFail. On success the response opens the unified channel;
 * UnifiedConnListener then stores the login info and requests user info. UserInfoCallback saves
 * the account and posts LoginCompleteRunnable, which ends in handleLoginSuccess. Failures at the
 * login or channel stage go through handleLoginFailure.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.K12LoginReport;
import com.tencent.k12.kernel.login2.TinyLoginMgr;
import com.tencent.k12.kernel.login2.info.K12AccountInfo;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;
import com.tencent.k12.kernel.login2.info.K12LoginInfoDB;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;
import com.tencent.k12.kernel.login2.tinylogin.qq.OEDQQLoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.wechat.OEDWXLoginProcessor;
import com.tencent.k12.kernel.login2.tinylogin.wechat.WXLoginResult;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.pbloginmobile.PbLoginMobile;
import com.tencent.tinylogin.PbTinyLogin;

/**
 * Implements the package-level LoginCallback that OEDLoginMgr reports to. The nested LoginCallback
 * declared below is a separate type, held only for a phoneLogin caller.
 */
public class TinyLoginInternal implements com.tencent.k12.kernel.login2.tinylogin.LoginCallback {

    public interface OnResponseListener {
        void onSuccess(long cmd, String ext, String rspData);

        void onError(int errCode, String errMsg);
    }

    public interface LoginCallback {

        void onSuccess();

        void onError(int errType, int errCode, String errMsg);
    }

    private static final String LOG_TAG = "K12ChannelTinyLoginInternal";
    /**
     * Guards all four login entry points: while it is true, a new request returns without doing
     * anything. It is cleared by onLoginFail or by either UnifiedConnListener result, so it stays
     * true while the channel connects. It is volatile so that a write on one thread is seen by the
     * next check on another.
     */
    volatile boolean loginInProgress = false;
    /**
     * Caller of phoneLogin. It is consumed once by handleLoginSuccess or handleLoginFailure and
     * then set to null, so logins without a callback report through LoginNotify instead.
     */
    private LoginCallback callback;
    private static volatile TinyLoginInternal instance = null;

    public static TinyLoginInternal getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check skip the lock
        // once the instance exists, and the second check inside the lock stops two threads from
        // both constructing one.
        if (instance == null) {
            synchronized (OEDLoginMgr.class) {
                if (instance == null) {
                    instance = new TinyLoginInternal();
                }
            }
        }
        return instance;
    }

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public void init() {
        // Hands OEDLoginMgr the application and a TinyLoginAdapter bound to this instance.
        OEDLoginMgr.getInstance().init(AppRunTime.getInstance().getApplication(),
                new TinyLoginAdapter(this));
    }

    public void qqLogin() {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // 0: QQ login
        OEDLoginMgr.getInstance().doLogin(0, null, this);
    }

    public void wxLogin() {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        // 1: WeChat login
        OEDLoginMgr.getInstance().doLogin(1, null, this);
    }

    public boolean isWxInstalled() {
        // Type 1 is the WeChat processor; a null or different processor counts as not installed.
        ILoginProcessor processor = OEDLoginMgr.getInstance().getProcessorByType(1);
        if (!(processor instanceof OEDWXLoginProcessor)) {
            LogUtils.e(LOG_TAG, "onWXLoginResp error processor instanceof OEDWXLoginProcessor ");
            return false;
        }

        OEDWXLoginProcessor wxLoginProcessor = (OEDWXLoginProcessor) processor;
        return wxLoginProcessor.isWxInstalled();
    }

    /**
     * Passes the given uid credentials (uin, uid type, origin type, app id, A2) to the manager
     * under the fast-login bundle keys.
     */
    public void fastLogin(String uidUin, int uidType, int originType, String uidAppId, String uidA2) {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        final Bundle bundle = new Bundle();
        bundle.putString("oed_fast_login_uin", uidUin);
        bundle.putInt("oed_fast_login_uid_type", uidType);
        bundle.putInt("oed_fast_login_origin_type", originType);
        bundle.putString("oed_fast_login_uid_app_id", uidAppId);
        bundle.putString("oed_fast_login_uid_a2", uidA2);

        LogUtils.i(LOG_TAG, "fast login doLogin %s", uidUin);
        // 3: fast login
        OEDLoginMgr.getInstance().doLogin(3, bundle, this);
    }

    /**
     * Only this entry point takes a LoginCallback. If a login is already running it returns before
     * storing the callback, so that callback is never invoked.
     */
    public void phoneLogin(String mobile, String type, String authCode, LoginCallback callback) {
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;

        LogUtils.i(LOG_TAG, "phoneLogin phone:%s,phoneCode:%s", mobile, type);
        final Bundle bundle = new Bundle();
        bundle.putString("oed_phone_login_nation_code", "86");
        bundle.putString("oed_phone_login_phone_num", mobile);
        bundle.putString("oed_phone_login_code_type", type);
        bundle.putString("oed_phone_login_code", authCode);
        this.callback = callback;
        // 2: phone login
        OEDLoginMgr.getInstance().doLogin(2, bundle, this);
    }

    @Override
    public void onBeforeLogin(int loginModeNumber, Bundle data) {
        K12LoginReport.startTinyLogin(loginModeNumber, data);
    }

    @Override
    public void onLoginSuccess(int loginModeNumber, PbTinyLogin.LoginResp rsp) {
        // The manager's login is only the first stage. loginInProgress stays set while this
        // response is used to open the unified channel, and UnifiedConnListener carries the login
        // on from there.
        LogUtils.i(LOG_TAG, "onLoginSuccess %s login %s", loginModeNumber, rsp.getUidUin());
        K12LoginReport.endTinyLogin(0, 0, "");
        TinyChannelMgr.getInstance().unifiedConn(rsp, new UnifiedConnListener(this, rsp));
    }

    @Override
    public void onLoginFail(int loginModeNumber, int errType, int errCode, String errMsg) {
        // Clears the guard first, then reports the error, resets state and UI through
        // handleLoginFailure, and finally informs TinyLoginMgr.
        LogUtils.i(LOG_TAG, "onLoginFail %s code %s msg %s", loginModeNumber, errCode, errMsg);
        loginInProgress = false;
        K12LoginReport.endTinyLogin(errCode, errCode, errMsg);
        handleLoginFailure(errType, errCode, errMsg);
        TinyLoginMgr.onLoginFail(errType, errCode, errMsg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the QQ processor (type 0); if that processor is missing,
        // the result is only logged.
        ILoginProcessor processor = OEDLoginMgr.getInstance().getProcessorByType(0);
        if (!(processor instanceof OEDQQLoginProcessor)) {
            LogUtils.e(LOG_TAG, "onActivityResult error ");
        } else {
            OEDQQLoginProcessor qqLoginProcessor = (OEDQQLoginProcessor) processor;
            qqLoginProcessor.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onWXLoginResp(SendAuth.Resp resp) {
        // Copies each field of the WeChat SDK response into a WXLoginResult, adds this app's
        // WeChat id, and hands it to the type 1 processor. Without that processor the response is
        // only logged.
        WXLoginResult result = new WXLoginResult();
        result.setAppId(WX_APP_ID);
        result.setCode(resp.code);
        result.setCountry(resp.country);
        result.setErrCode(resp.errCode);
        result.setErrStr(resp.errStr);
        result.setLang(resp.lang);
        result.setOpenId(resp.openId);
        result.setState(resp.state);
        result.setTransaction(resp.transaction);
        result.setUrl(resp.url);

        ILoginProcessor processor = OEDLoginMgr.getInstance().getProcessorByType(1);
        if (!(processor instanceof OEDWXLoginProcessor)) {
            LogUtils.e(LOG_TAG, "onWXLoginResp error ");
        } else {
            OEDWXLoginProcessor wxLoginProcessor = (OEDWXLoginProcessor) processor;
            wxLoginProcessor.onWxLoginResult(result);
        }
    }

    void applyLoginType(PbTinyLogin.LoginResp rsp) {
        int loginType = resolveUidType(rsp);
        LoginStatus.setLoginType(loginType);
    }

    private int resolveUidType(PbTinyLogin.LoginResp rsp) {
        return rsp.getUidType();
    }

    K12LoginInfo buildLoginInfo(PbTinyLogin.LoginResp rsp) {
        K12LoginInfo loginInfo = new K12LoginInfo();
        loginInfo.setUidA2(rsp.getUidA2());
        loginInfo.setUidAppId(rsp.getUidAppid());
        loginInfo.setUidOriginUidType(rsp.getUidOriginUidType());
        loginInfo.setUidUin(rsp.getUidUin());
        loginInfo.setUidType(rsp.getUidType());
        // 保存在数据库
        K12LoginInfoDB.saveLoginInfo(loginInfo);
        return loginInfo;
    }

    public void getUserInfo(PbTinyLogin.LoginResp rsp) {
        // The start time travels with the callback so that UserInfoCallback can log how long the
        // request took.
        long getUserInfoStartTime = System.currentTimeMillis();
        PbLoginMobile.GetUserInfoReq req = new PbLoginMobile.GetUserInfoReq();
        WnsProxyPBMsgHelper<PbLoginMobile.GetUserInfoReq, PbLoginMobile.GetUserInfoRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        // An empty request sent with auth. Both success and error lead to postLoginCompletion
        // through UserInfoCallback.
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUserInfo",
                0L, req, PbLoginMobile.GetUserInfoRsp.class, new UserInfoCallback(this, rsp, getUserInfoStartTime));
    }

    void saveAccountInfo(PbTinyLogin.LoginResp rsp, PbLoginMobile.GetUserInfoRsp userInfoRsp) {
        // The uin serves as both user id and account name; the nickname comes from the user info
        // response.
        K12AccountInfo accountInfo = new K12AccountInfo();
        accountInfo.setUserId(rsp.getUidUin());
        accountInfo.setNameAccount(rsp.getUidUin());
        accountInfo.setNickName(userInfoRsp.nickname.get());
        int loginType = resolveUidType(rsp);
        // Sets the current account with the same uid type that applyLoginType stored, so
        // LoginCompleteRunnable later reads this account's id.
        AccountMgr.getInstance().setCurrentAccountData(accountInfo, loginType);
        // 保存昵称和头像
        AccountMgr.getInstance().saveLatestAccountName(userInfoRsp.nickname.get());
        AccountMgr.getInstance().saveLatestLoginAccountId(rsp.getUidUin());
        AccountMgr.getInstance().updateAccountInfo(userInfoRsp.nickname.get(), userInfoRsp.headimgurl.get());
    }

    void postLoginCompletion() {
        // Posted to the UI thread handler, so handleLoginSuccess and the crash-report tag run
        // there after this method returns.
        ThreadMgr.getInstance().getUIThreadHandler().post(new LoginCompleteRunnable(this));
    }

    void handleLoginSuccess() {
        PhoneTinyLogin.setLoginSuccess(true);
        // A waiting phoneLogin caller gets the result directly and is cleared; otherwise success
        // is broadcast as ev_Login.
        if (callback != null) {
            callback.onSuccess();
            callback = null;
        } else {
            LoginNotify.notify(LoginDef.ResultCode.SUCCESS, 0, "", "ev_Login");
        }
    }

    void handleLoginFailure(int errType, int errCode, String errMsg) {
        if (callback != null) {
            // Both branches set the login type to 1001 first, report the error, then open the
            // login page. Only the callback branch clears callback.
            LoginStatus.setLoginType(1001);
            callback.onError(errType, errCode, errMsg);
            jumpToLoginPage();
            callback = null;
        } else {
            LoginStatus.setLoginType(1001);
            LoginNotify.notify(LoginDef.ResultCode.FAIL, errCode, errMsg, "ev_Login");
            jumpToLoginPage();
        }
    }

    private void jumpToLoginPage() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        // Does nothing when the login screen is already in front, so a failure on that screen does
        // not open it again.
        if (activity instanceof LoginActivity) {
            return;
        }

        LogUtils.i(LOG_TAG, "jumpToLoginActivity");
        LocalUri.openPage("login");
    }
}
