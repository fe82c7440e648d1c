/*
 * Runnable that rebuilds the calendar view's caches when run, so the rebuild can be posted to a
 * thread queue.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

class CalendarRefreshRunnable implements Runnable {
    final CalendarView calendarView;

    CalendarRefreshRunnable(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        this.calendarView.buildCaches();
    }
}
