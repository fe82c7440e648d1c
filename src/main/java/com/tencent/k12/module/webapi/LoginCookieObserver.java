/*
 * On a successful login, stores the account id on the course web view. It then refreshes the
 * shared web user info with the current web cookie and plants cookies in the view's context.
 * Failed logins change nothing.
 */
package com.tencent.k12.module.webapi;

import android.util.Log;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

class LoginCookieObserver extends LoginObserver {
    final CourseWebView view;

    LoginCookieObserver(CourseWebView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            Log.i("HtmlCheckUpdate", "onLoginComplete");
            view.setUin(param.accountId);
            EduWebView.setUserInfo(param.accountId, K12CookieMgr.getInstance().getEduWebCookie());
            EduWebView.plantCookie(view.getContext());
        }
    }
}
