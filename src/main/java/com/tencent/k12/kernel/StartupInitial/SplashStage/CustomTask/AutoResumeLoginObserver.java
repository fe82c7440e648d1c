/*
 * Reacts to the "ev_Login" event: it starts the owner's automatic download resume, then removes
 * the observer held in owner.loginObserver from that event.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class AutoResumeLoginObserver extends EventObserver{
    final StartupInitAutoResumeDownload owner;

    AutoResumeLoginObserver(StartupInitAutoResumeDownload startupInitAutoResumeDownload, EventObserverHost host) {
        super(host);
        this.owner = startupInitAutoResumeDownload;
    }

    @Override
    public void onEvent(String event, Object object) {
        LogUtils.d("AutoResumeDownload", "notify login, eventName:%s", event);
        owner.autoResumeDownload();
        // Removal goes through the owner's stored reference, so it takes effect only if
        // owner.loginObserver is this observer.
        EventMgr.getInstance().delEventObserver("ev_Login", owner.loginObserver);
    }
}
