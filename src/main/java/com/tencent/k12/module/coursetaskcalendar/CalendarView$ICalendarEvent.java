package com.tencent.k12.module.coursetaskcalendar;

import java.util.Date;

public interface CalendarView$ICalendarEvent {
	/**
	 * @param year yyyy-based
	 * @param monthOfYear zero-based
	 * @param dayOfMonth
	 * @return dayStatu
	 */
	CalendarView$DayStatu getDayStatu(int year, int monthOfYear, int dayOfMonth);
	
	/**
	 * Fired only when the displayed year or month changes. monthOfYear is zero-based.
	 */
	void onSwitchMonth(int year, int monthOfYear);
	
	/**
	 * callback to activity when selected date changed
	 */
	void onSelectDate(Date date);
	
	void onSwitchModal(boolean isWeekModal);
}
