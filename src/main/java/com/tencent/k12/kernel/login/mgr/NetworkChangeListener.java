/*
 * Retries anonymous registration when connectivity returns. Only the transitions from no network
 * to mobile or to Wi-Fi act, and only while LoginMgr reports no login; every other network change
 * is ignored.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.login.action.AnonymousLogin;

class NetworkChangeListener implements NetworkState.INetworkStateListener {
    final LoginMgr loginMgr;

    NetworkChangeListener(LoginMgr loginMgr) {
        this.loginMgr = loginMgr;
    }

    @Override
    public void onNetMobile2Wifi() {
    }

    @Override
    public void onNetNone2Mobile() {
        // A user who is logged in is never re-registered anonymously.
        if(!this.loginMgr.isLogin()) {
            AnonymousLogin.register();
        }
    }

    @Override
    public void onNetNone2Wifi() {
        if(!this.loginMgr.isLogin()) {
            AnonymousLogin.register();
        }
    }

    @Override
    public void onNetWifi2Mobile() {
    }

    @Override
    public void onNetMobile2None() {
    }

    @Override
    public void onNetWifi2None() {
    }
}
