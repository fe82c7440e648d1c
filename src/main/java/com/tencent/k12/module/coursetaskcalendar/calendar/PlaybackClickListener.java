/*
 * Handles a tap on a calendar row's playback entry by logging the lesson id and course mode, then
 * opening the recorded-video page for that lesson.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;

class PlaybackClickListener implements View.OnClickListener {
    final CalendarTaskItemView view;
    final CourseLessonListDataMgr.CalendarNode node;

    PlaybackClickListener(CalendarTaskItemView view, CourseLessonListDataMgr.CalendarNode node) {
        this.view = view;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        LogUtils.i("回放入口", "课程表 lesson id %s course mode %s", node.lessonId, node.courseMode);
        // No vid or fid is passed, so the page receives only the lesson id and the course mode.
        LocalUri.openPage("recordvideo?lessonid=%d&coursemode=%d", node.lessonId, node.courseMode);
    }
}
