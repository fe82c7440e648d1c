/*
 * Click handler for the loading view that reloads the task list for the calendar's selected date,
 * with true as the refresh flag as the other reload paths pass.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class LoadingRetryClickListener implements View.OnClickListener {
    final CourseTaskCalendarController controller;

    LoadingRetryClickListener(CourseTaskCalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        LogUtils.i("CourseTaskCalendarController", "LoadingView onClick fetch list!");
        this.controller.changeTaskList(this.controller.calendarView.getSelectDate(), true);
    }
}
