/*
 * Event observer that refetches the activity's lesson list whenever an event is delivered,
 * ignoring the event's name and data.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class WebBuyCourseObserver extends EventObserver {

    final CourseLessonActivity activity;

    WebBuyCourseObserver(CourseLessonActivity courseLessonActivity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = courseLessonActivity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Logs under the CourseTaskTodo tag rather than the activity's own tag.
        LogUtils.i("CourseTaskTodo", "EVENT_WEB_BUY_COURSE");
        this.activity.fetchLessonList();
    }
}
