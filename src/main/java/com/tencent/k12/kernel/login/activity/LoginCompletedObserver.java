/*
 * Receives login completion for a LoginDialog and hands the result to the UI thread, because
 * LoginResultRunnable updates dialog views.
 */
package com.tencent.k12.kernel.login.activity;

import android.util.Pair;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class LoginCompletedObserver extends LoginObserver {

    final LoginDialog dialog;

    LoginCompletedObserver(LoginDialog dialog, EventObserverHost observerHost) {
        super(observerHost);
        this.dialog = dialog;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param) {
        // The result code goes both into the constructor and into the pushed pair; the pair also
        // carries the param that the runnable reads on failure.
        LoginResultRunnable r = new LoginResultRunnable(this, resultCode);
        Pair<LoginDef.ResultCode, LoginDef.LoginParam> loginResult = new Pair<>(resultCode, param);
        r.pushParam(loginResult);
        ThreadMgr.getInstance().getUIThreadHandler().post(r);
    }
}
