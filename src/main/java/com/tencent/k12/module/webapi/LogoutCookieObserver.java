/*
 * On a successful logout, refreshes the shared web user info and clears the view's uin by setting
 * it to null. It then plants cookies in the view's context.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

class LogoutCookieObserver extends LogoutObserver {
    final CourseWebView view;

    LogoutCookieObserver(CourseWebView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            // The account id and cookie are read again after the logout, so whatever KernelUtil
            // and K12CookieMgr now hold is what the web layer gets.
            EduWebView.setUserInfo(KernelUtil.getAccountId(), K12CookieMgr.getInstance().getEduWebCookie());
            view.setUin(null);
            EduWebView.plantCookie(view.getContext());
            LogUtils.i("onloginoutCompleted", "plantCookie: uin=oskey=p_skey=");
        }
    }
}
