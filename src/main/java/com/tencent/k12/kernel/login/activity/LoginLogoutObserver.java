/*
 * Logout observer registered through an event host for a LoginActivity; whenever a logout
 * completes, it calls UserTelephoneMgr.onLogout, whatever the result code or param.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.module.welfare.UserTelephoneMgr;

class LoginLogoutObserver extends LogoutObserver {

    final LoginActivity activity;

    LoginLogoutObserver(LoginActivity activity, EventObserverHost observerHost) {
        super(observerHost);
        this.activity = activity;
    }

    @Override
    public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        UserTelephoneMgr.onLogout();
    }
}
