/*
 * Calls updateAll on the home view whenever logout completes, whatever the result code; neither
 * the code nor the login parameter is read.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;

class LogoutCompletedObserver extends LogoutObserver
{
    final HomePageMyHomeLayoutView homeView;
    LogoutCompletedObserver(HomePageMyHomeLayoutView homeView, EventObserverHost host) {
        super(host);
        this.homeView = homeView;
    }

    @Override
    public void onLogoutCompleted(LoginDef.ResultCode aResultCode, LoginDef.LoginParam aLoginParam)
    {
        homeView.updateAll();
    }
}
