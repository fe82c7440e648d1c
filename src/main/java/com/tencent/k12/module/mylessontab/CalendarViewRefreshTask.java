package com.tencent.k12.module.mylessontab;

/**
 * Refreshes the course list without showing a loading view; the calendar UI must already be created
 * when run.
 */
class CalendarViewRefreshTask implements Runnable {
    final CalendarMyCourseView calendarMyCourseView;

    CalendarViewRefreshTask(CalendarMyCourseView calendarMyCourseView) {
        this.calendarMyCourseView = calendarMyCourseView;
    }

    @Override
    public void run() {
        this.calendarMyCourseView.calendarController.refreshWithNoLoadingView();
    }
}
