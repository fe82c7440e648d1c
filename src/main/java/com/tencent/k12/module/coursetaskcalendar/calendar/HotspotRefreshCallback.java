/*
 * Completion callback for a hotspot fetch that redraws the controller's calendar view. It acts
 * only when the fetch succeeded and the controller still has a task list; otherwise the result is
 * ignored.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pbstudyplan.PbStudyLessionPlan;

class HotspotRefreshCallback implements CourseLessonMgr.ICalendarHotspotCallback {
    final CourseTaskCalendarController controller;

    HotspotRefreshCallback(CourseTaskCalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbStudyLessionPlan.StudyPlanHotspotRsp rsp) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS && this.controller.taskList != null) {
            this.controller.calendarView.invalidate();
        }

    }
}
