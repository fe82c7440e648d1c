package com.tencent.k12.module.mylessontab;

/**
 * Refreshes the course list without a loading view; calendarController must have its UI when this
 * runs.
 */
class CalendarViewRefreshRunnable implements Runnable {
    final CalendarMyCourseView calendarMyCourseView;

    CalendarViewRefreshRunnable(CalendarMyCourseView calendarMyCourseView) {
        this.calendarMyCourseView = calendarMyCourseView;
    }

    @Override
    public void run() {
        this.calendarMyCourseView.calendarController.refreshWithNoLoadingView();
    }
}
