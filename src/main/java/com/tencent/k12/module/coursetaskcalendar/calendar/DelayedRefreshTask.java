/*
 * Runs one refresh of the activity's calendar controller that shows no loading view. Any delay
 * comes from wherever this Runnable is posted, since it holds none of its own.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

/**
 * 进入课表页面后延时刷新（不显示loading）
 */
class DelayedRefreshTask implements Runnable {
    final CourseTimeTableActivity activity;

    DelayedRefreshTask(CourseTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.calendarController.refreshWithNoLoadingView();
    }
}
