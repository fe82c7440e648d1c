/*
 * Receives the WeChat user-info result of a login. On completion it saves the A2 ticket, the
 * WeChat extra data and the SDK ids, and sets login type 2. It then stores a K12LoginInfo built
 * from those values and requests the profile through WxUserInfoListener. On error it either
 * retries the fetch or ends the login as a failure, which also sets LoginMgr's
 * passwordLoginSuppressed.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.action.WeChatLogin;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;
import com.tencent.k12.kernel.login2.info.K12LoginInfoDB;

class WxUserInfoCallback implements WeChatLogin.IWXInfoCallBack {
    final WxLoginResultCallback parentCallback;
    /**
     * Counts fetch retries on this instance. The count persists because OnError passes this same
     * object back to fetchUserInfo.
     */
    int retryCount;

    WxUserInfoCallback(WxLoginResultCallback parentCallback) {
        this.parentCallback = parentCallback;
        this.retryCount = 0;
    }

    @Override
    public void onComplete(long user, String a2, String refreshToken, String weChatInfo, String code, String extras) {
        WnsLoginCookie.saveA2Tickets(a2);
        AccountMgr.getInstance().saveWXAccountExtData(code, extras);
        AccountMgr.getInstance().saveWXSdkUid(refreshToken, weChatInfo);
        LoginStatus.setLoginType(2);
        K12LoginInfo info = new K12LoginInfo();
        info.setUidA2(a2);
        info.setUidType(2);
        info.setUidOriginUidType(2);
        // The numeric user id is stored as its decimal string.
        info.setUidUin(String.valueOf(user));
        info.setUidAppId("YOUR_APP_ID");
        K12LoginInfoDB.saveLoginInfo(info);
        this.parentCallback.loginMgr.wechatLoginAction.requestUserInfo(new WxUserInfoListener(this));
    }

    @Override
    public void OnError(int code) {
        if (code == 1952) {
            // kicked out: give up without retrying
            LoginNotify.notify(LoginDef.ResultCode.FAIL, code, null, "ev_Login");
            this.parentCallback.loginMgr.passwordLoginSuppressed = true;
            LogUtils.e("loginMgr", "wxlogin receive kickout errorCode, failed");
            return;
        } else if (this.retryCount < 4 && this.parentCallback.loginMgr.wechatLoginAction != null) {
            this.parentCallback.loginMgr.wechatLoginAction.fetchUserInfo(this);
            ++this.retryCount;
            LogUtils.e("loginMgr", "wxlogin fetchUserInfo faile,retry. code:" + code);
            return;
        } else {
            LoginNotify.notify(LoginDef.ResultCode.FAIL, code, null, "ev_Login");
            this.parentCallback.loginMgr.passwordLoginSuppressed = true;
            LogUtils.e("loginMgr", "wxlogin fetchUserInfo faile, login faile!");
            return;
        }
    }
}
