/*
 * Completion callback for the hotspot fetch started on a month switch. On success it redraws the
 * calendar view through the listener's controller; on any other error code it does nothing.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pbstudyplan.PbStudyLessionPlan;

class HotspotFetchCallback implements CourseLessonMgr.ICalendarHotspotCallback {
    final CalendarEventListener listener;

    HotspotFetchCallback(CalendarEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbStudyLessionPlan.StudyPlanHotspotRsp rsp) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            this.listener.controller.calendarView.invalidate();
        }

    }
}
