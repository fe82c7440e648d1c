/*
 * On any event it is registered for, asks the controller's calendar view to refresh its current
 * time; the event name and payload are not read.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class CurrentTimeRefreshObserver extends EventObserver {
    final CourseTaskCalendarController controller;

    CurrentTimeRefreshObserver(CourseTaskCalendarController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onEvent(String event, Object data) {
        this.controller.calendarView.refreshCurrentTime();
    }
}
