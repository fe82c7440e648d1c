/*
 * On its event, discards the cached calendar day states, then has the controller reset its
 * selected date and refetch the calendar hotspot data, so the refetch starts from an emptied
 * cache.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.datamgr.CourseLessonMgr;

class CalendarCacheClearObserver extends EventObserver {
    final CourseTaskCalendarController controller;

    CalendarCacheClearObserver(CourseTaskCalendarController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onEvent(String event, Object data) {
        CourseLessonMgr.clearCalenderStateCache();
        this.controller.initSelectedDate();
        this.controller.fetchCalendarHotspot();
    }
}
