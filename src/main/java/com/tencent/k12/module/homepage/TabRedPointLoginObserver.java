/*
 * After each successful login, refetches red-dot data through TabRedPointMgr; other result codes
 * are ignored and the dots keep their state.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class TabRedPointLoginObserver extends LoginObserver {

    final TabRedPointMgr manager;

    TabRedPointLoginObserver(TabRedPointMgr manager, EventObserverHost host) {
        super(host);
        this.manager = manager;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode code, LoginDef.LoginParam param) {
        if (code == LoginDef.ResultCode.SUCCESS) {
            manager.fetchData();
        }
    }
}
