/*
 * When an event it is registered for fires, shows the course-table tab's red dot through
 * TabHelper, ignoring the event data.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class TabRedPointCourseObserver extends EventObserver {

    final TabRedPointMgr manager;

    TabRedPointCourseObserver(TabRedPointMgr manager, EventObserverHost host) {
        super(host);
        this.manager = manager;
    }

    @Override
    public void onEvent(String anEvent, Object aEventObject) {
        TabHelper.showCourseTableRedPoint(true);
    }
}
