/*
 * Sets the activity's needFetchFromNetwork flag whenever an event reaches this observer. The
 * actual fetch is not started here.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 从课表进入回放后，回到课表时重新拉取课次状态
 */
class EnterRecordVideoObserver extends EventObserver {
    final CourseTimeTableActivity activity;

    EnterRecordVideoObserver(CourseTimeTableActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Neither the event name nor the data is read, so each event only raises the flag.
        activity.needFetchFromNetwork = true;
    }
}
