/*
 * Handles the login event for HTTP DNS: it sets the static initDone flag, logs, runs the owner's
 * domain lookup, then removes the observer held in owner.loginObserver from "ev_Login".
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class HttpDnsLoginObserver extends EventObserver {
    final StartupInitHttpDns owner;

    HttpDnsLoginObserver(StartupInitHttpDns startupInitHttpDns, EventObserverHost host) {
        super(host);
        this.owner = startupInitHttpDns;
    }

    @Override
    public void onEvent(String event, Object object) {
        // 用户登录之后,设置标志位
        StartupInitHttpDns.initDone = true;
        LogUtils.d("StartupInitHttpDns", "notify login, eventName:%s", event);
        // The flag is set before the lookup, so anything that reads initDone during the lookup
        // already sees true.
        owner.lookupHttpDns();
        EventMgr.getInstance().delEventObserver("ev_Login", owner.loginObserver);
    }
}
