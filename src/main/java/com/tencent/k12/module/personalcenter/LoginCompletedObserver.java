/*
 * Acts on login for the home view: after a successful login it refreshes the numeric data and the
 * user info.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class LoginCompletedObserver extends LoginObserver
{
    final HomePageMyHomeLayoutView homeView;

    LoginCompletedObserver(HomePageMyHomeLayoutView homeView, EventObserverHost host)
    {
        super(host);
        this.homeView = homeView;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode aResultCode, LoginDef.LoginParam aLoginParam)
    {
        if (aResultCode == LoginDef.ResultCode.SUCCESS)
        {
            homeView.refreshNumData(true);
            homeView.updateUserInfo();
        }
        // Runs for every result code, not only success, so the pager's lastIndex is back at -1
        // after any login attempt.
        homeView.logisticsViewPager.lastIndex = -1;
    }
}
