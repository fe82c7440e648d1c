/*
 * Listens for completed logins and posts a LoginNotifyTask to the UI thread for each one, whatever
 * the result code, so the Flutter notifications are sent from that thread.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class LoginCompletedObserver extends LoginObserver {

    final FlutterLoginMgr loginMgr;

    LoginCompletedObserver(FlutterLoginMgr mgr, EventObserverHost host) {
        super(host);
        loginMgr = mgr;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
        ThreadMgr.postToUIThread(new LoginNotifyTask(this, resultCode));
    }
}
