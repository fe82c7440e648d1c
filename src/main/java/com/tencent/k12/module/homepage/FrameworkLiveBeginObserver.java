/*
 * Reacts to a live-class-begin event by marking the tab live at once and asking
 * FrameworkTabStateMgr for a delayed recheck. The event data is ignored.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class FrameworkLiveBeginObserver extends EventObserver {

    final FrameworkTabStateMgr manager;

    FrameworkLiveBeginObserver(FrameworkTabStateMgr manager, EventObserverHost host) {
        super(host);
        this.manager = manager;
    }

    @Override
    public void onEvent(String anEvent, Object aEventObject) {
        LogUtils.i("FrameworkTabStateMgr", "live class begin push");
        manager.updateTabText(true);
        // Resetting to zero lets delayCheckLiving post again even after polling had stopped at two
        // misses.
        manager.noLiveCount = 0;
        manager.delayCheckLiving();
    }
}
