/*
 * Handles pull-to-refresh by refetching the calendar hotspot data, then reloading the task list
 * for the currently selected date with true as the refresh flag.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.k12.common.utils.LogUtils;

class CalendarRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CourseTaskCalendarController controller;

    CalendarRefreshListener(CourseTaskCalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        LogUtils.i("CourseTaskCalendarController", "OnRefresh");
        this.controller.fetchCalendarHotspot();
        this.controller.changeTaskList(this.controller.calendarView.getSelectDate(), true);
    }
}
