package com.tencent.k12.module.coursetaskcalendar;

/**
 * Per-day task state from getDayStatu, mapped to a text colour.
 */
enum CalendarView$DayStatu {
	DS_NO_STATU, // 无任务状态
	DS_HAVE_UNFINISH_TASK, // 有未完成任务
	DS_HAVE_FINISH_TASK, // 已完成所有任务
}
