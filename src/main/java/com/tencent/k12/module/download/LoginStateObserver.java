/*
 * Event observer that calls DownloadWrapper.pauseAllTask for any event received while K12LoginMgr
 * reports no logged-in user; the event name and parameter are ignored.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login2.K12LoginMgr;

class LoginStateObserver extends EventObserver {

    final DownloadWrapper owner;

    LoginStateObserver(DownloadWrapper owner, EventObserverHost host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public void onEvent(String eventName, Object param) {
        if (!K12LoginMgr.getInstance().isLogin())
        {
            owner.pauseAllTask();
        }
    }
}
