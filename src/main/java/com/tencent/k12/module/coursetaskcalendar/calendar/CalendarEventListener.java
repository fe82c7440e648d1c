/*
 * Bridges calendar view callbacks to the controller and the lesson data manager. Selecting a date
 * reloads the task list for that day and sends a click report tagged by week or month mode.
 * Switching month fetches hotspot data for that month, and HotspotFetchCallback redraws the view
 * when it arrives. Day status is read from the cached hotspot data, and switching mode only sends
 * a report.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.datamgr.CourseLessonMgr;

import java.util.Calendar;
import java.util.Date;

class CalendarEventListener implements CalendarView.ICalendarEvent {
    final CourseTaskCalendarController controller;

    CalendarEventListener(CourseTaskCalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelectDate(CalendarView.DateInfo dateInfo) {
        LogUtils.i("CourseTaskCalendarController", "onSelectDate");
        Date selectedDate = dateInfo.getSlowDate();
        this.controller.changeTaskList(selectedDate, false);
        // Only in debug builds, the selected date's millisecond time is saved asynchronously under
        // lastSelectDate.
        if (BuildDef.debug) {
            UserDB.writeValueAsync("lastSelectDate", selectedDate.getTime(), null);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        if (this.controller.calendarView.isWeekModal()) {
            // The report carries the selected time in seconds (milliseconds divided by 1000, then
            // cast to int) and the day's hotspot status as a string.
            Report.reportk12("calendar_week_clk", "syllabus", Report.Action.CLICK, (int) (selectedDate.getTime() / 1000L), "wdate", String.valueOf(this.getDayStatu(dateInfo.year, dateInfo.month, dateInfo.day)), null, 0L);
        } else {
            Report.reportk12("calendar_month_clk", "syllabus", Report.Action.CLICK, (int) (selectedDate.getTime() / 1000L), "mdate", String.valueOf(this.getDayStatu(dateInfo.year, dateInfo.month, dateInfo.day)), null, 0L);
        }

    }

    @Override
    public void onSwitchMonth(int year, int month) {
        // The callback redraws the calendar only when this fetch succeeds; errors leave the view
        // as it was.
        CourseLessonMgr.fetchCalendarHotspot(year, month, 1, false, new HotspotFetchCallback(this));
    }

    @Override
    public int getDayStatu(int year, int month, int day) {
        return CourseLessonMgr.getCalendarHotSpot(year, month, day);
    }

    @Override
    public void onSwitchModal(boolean toWeek) {
        if (toWeek) {
            Report.reportk12("calendar_switch_to_week", "syllabus", Report.Action.CLICK, -1, "mtow", null, null, 0L);
        } else {
            Report.reportk12("calendar_switch_to_month", "syllabus", Report.Action.CLICK, -1, "wtom", null, null, 0L);
        }

    }
}
