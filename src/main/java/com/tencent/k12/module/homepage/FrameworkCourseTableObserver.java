/*
 * Relays the course-table fetch event to FrameworkTabStateMgr. On any event it calls checkLiving,
 * which resets the no-live counter and refetches home data; the event data is ignored.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class FrameworkCourseTableObserver extends EventObserver {

    final FrameworkTabStateMgr manager;

    FrameworkCourseTableObserver(FrameworkTabStateMgr manager, EventObserverHost host) {
        super(host);
        this.manager = manager;
    }

    @Override
    public void onEvent(String anEvent, Object aEventObject) {
        LogUtils.i("FrameworkTabStateMgr", "coursetable fetchdata");
        manager.checkLiving();
    }
}
