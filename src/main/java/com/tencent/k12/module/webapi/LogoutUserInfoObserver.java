/*
 * On a successful logout, pushes the account id and web cookie, read after the logout, into
 * EduWebView's user info. Failed logouts are ignored, and no cookies are planted here.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

/**
 * LogoutUserInfoObserver 收到退出登录消息的处理器
 */
final class LogoutUserInfoObserver extends LogoutObserver {
    LogoutUserInfoObserver(EventObserverHost host) {
        super(host);
    }

    @Override
    public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            EduWebView.setUserInfo(KernelUtil.getAccountId(), K12CookieMgr.getInstance().getEduWebCookie());
        }
    }
}
