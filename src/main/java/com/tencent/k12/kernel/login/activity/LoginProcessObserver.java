package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

/**
 * Hands each login result to the helper's callback while the helper still has a holder.
 */
class LoginProcessObserver extends LoginObserver {
    final LoginProcessHelper helper;

    LoginProcessObserver(LoginProcessHelper helper, EventObserverHost host) {
        super(host);
        this.helper = helper;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode errCode, LoginDef.LoginParam param) {
        if (helper.holder != null && helper.callBack != null) {
            helper.callBack.onLoginComplete(errCode, param);
        }
    }
}
