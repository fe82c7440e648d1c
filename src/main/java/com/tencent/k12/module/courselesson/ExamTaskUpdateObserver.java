/*
 * Event observer bound to a host that logs and makes the lesson activity fetch its lesson list
 * again each time it receives an event.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 考试任务更新后刷新课表
 */
class ExamTaskUpdateObserver extends EventObserver {

    final CourseLessonActivity activity;

    ExamTaskUpdateObserver(CourseLessonActivity courseLessonActivity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = courseLessonActivity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        LogUtils.i("CourseLessonActivity", "EVENT_EXAM_TASK_UPDATE, courseLesson");
        this.activity.fetchLessonList();
    }
}
