/*
 * Turns a tap on a calendar course row into navigation: onClick opens the local course-lesson page
 * and fills its courseid placeholder with the bound node's course id.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;

class CourseLessonClickListener implements View.OnClickListener {
    final CalendarTaskItemView view;
    final CourseLessonListDataMgr.CalendarNode node;

    CourseLessonClickListener(CalendarTaskItemView view, CourseLessonListDataMgr.CalendarNode node) {
        this.view = view;
        this.node = node;

    }

    @Override
    public void onClick(View v) {
        LocalUri.openPage("courselesson?courseid=%d", node.courseId);
    }
}
