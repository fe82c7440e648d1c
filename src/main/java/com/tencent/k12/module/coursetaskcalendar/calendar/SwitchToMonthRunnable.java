/*
 * Runnable that resets the controller's selected date first and then calls switchToMoomModal on
 * its calendar view.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

class SwitchToMonthRunnable implements Runnable {
    final CourseTaskCalendarController controller;

    SwitchToMonthRunnable(CourseTaskCalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.initSelectedDate();
        this.controller.calendarView.switchToMoomModal();
    }
}
