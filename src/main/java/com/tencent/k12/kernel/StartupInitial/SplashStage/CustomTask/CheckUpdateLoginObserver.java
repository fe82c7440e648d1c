/*
 * On a login event, asks AppUpdateMgr to check for an update, then removes the observer held in
 * owner.loginObserver from "ev_Login" so that observer gets no further login events.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.appupdate.AppUpdateMgr;

class CheckUpdateLoginObserver extends EventObserver {
    final StartupInitCheckUpdate owner;

    CheckUpdateLoginObserver(StartupInitCheckUpdate owner, EventObserverHost host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public void onEvent(String event, Object object) {
        AppUpdateMgr.getInstance().checkUpdate(true, null);
        LogUtils.d("InitCheckUpdate", "delay to delEventObserver");
        // The update check is issued before the removal, so it runs even on the last event this
        // observer receives.
        EventMgr.getInstance().delEventObserver("ev_Login", owner.loginObserver);
    }
}
