/*
 * Handles a tap on a calendar row's live entry. It logs the node's lesson, course, mode and
 * subject, then opens the live-course page unless the home-education check returns true first.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.homeeducation.HomeEducationManager;

class LiveClickListener implements View.OnClickListener {
    final CalendarTaskItemView view;
    final CourseLessonListDataMgr.CalendarNode node;

    LiveClickListener(CalendarTaskItemView view, CourseLessonListDataMgr.CalendarNode node) {
        this.view = view;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        LogUtils.i("直播入口", "课程表-日历 lesson id %s course id %d course mode %s subject %s", node.lessonId, node.courseId, node.courseMode, node.subject);
        // When this check returns true the method returns early, so the livecourse URI is only
        // opened for lessons the check does not take.
        if (HomeEducationManager.isGoToHomeEducationClass(node.lessonId, node.courseMode)) {
            return;
        }
        LocalUri.openPage("livecourse?lessonid=%d&teachername=%s&courseid=%d&coursemode=%s", node.lessonId, node.teacherName, node.courseId, node.courseMode);
    }
}
