/*
 * When an exam task update event arrives, refetches the calendar hotspot data, then reloads the
 * task list for the selected date with the refresh flag set. Pull-to-refresh makes the same two
 * calls.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class ExamTaskUpdateObserver extends EventObserver {
    final CourseTaskCalendarController controller;

    ExamTaskUpdateObserver(CourseTaskCalendarController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onEvent(String event, Object data) {
        LogUtils.i("CourseTaskCalendarController", "EVENT_EXAM_TASK_UPDATE, calendar");
        this.controller.fetchCalendarHotspot();
        this.controller.changeTaskList(this.controller.calendarView.getSelectDate(), true);
    }
}
