/*
 * Refreshes the lesson state. After checking that the activity still has request info, it restarts
 * the session unless the course mode is 8 or 11. It then fetches the course's lesson list, and
 * CourseLessonListCallback applies the result back to the activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;

class ClassroomLessonRefreshTask implements Runnable {
    final ClassroomActivity activity;

    ClassroomLessonRefreshTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.requestInfo == null) {
            LogUtils.w("ClassroomActivity", "mClassRoomInfo == null, can't continue, may be destroyed");
            return;
        }

        if (activity.requestInfo.courseMode != 8
                && activity.requestInfo.courseMode != 11) {
            activity.closeSession();
            activity.initSession();
        }

        CourseTaskInfoMgr.fetchCourseLessonList(activity.requestInfo.courseId, new CourseLessonListCallback(this));
    }
}
