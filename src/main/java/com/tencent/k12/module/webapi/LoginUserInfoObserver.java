/*
 * On a successful login, refreshes EduWebView's user info with the account id from KernelUtil and
 * the current web cookie. Unlike the cookie observer, it does not touch any view or plant cookies.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

/**
 * LoginUserInfoObserver如果有登录事件的话，那么告诉WEB，现在我登录了。
 */
final class LoginUserInfoObserver extends LoginObserver {
    LoginUserInfoObserver(EventObserverHost host) {
        super(host);
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            EduWebView.setUserInfo(KernelUtil.getAccountId(), K12CookieMgr.getInstance().getEduWebCookie());
        }
    }
}
