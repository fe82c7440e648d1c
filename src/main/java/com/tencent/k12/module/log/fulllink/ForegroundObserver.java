/*
 * Listens for the app's foreground and background events and records the current state in the
 * report manager's inForeground flag; the manager registers it for both events in init and removes
 * it in unInit.
 */
package com.tencent.k12.module.log.fulllink;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ForegroundObserver extends EventObserver {

    final FullLinkLogReportMgr mgr;

    ForegroundObserver(FullLinkLogReportMgr mgr, EventObserverHost host) {
        super(host);
        this.mgr = mgr;
    }


    @Override
    public void onEvent(String event, Object obj) {
        if ("ev_InForeground".equals(event)) {
            onInForeground();
        } else if ("ev_InBackground".equals(event)) {
            onInBackground();
        }
    }

    private void onInForeground() {
        mgr.inForeground = true;
    }

    private void onInBackground() {
        mgr.inForeground = false;
    }
}
