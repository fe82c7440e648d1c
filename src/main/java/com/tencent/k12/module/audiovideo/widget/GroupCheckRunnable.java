/*
 * Delayed task that asks the group manager to check the group once more for the current course,
 * lesson and the room id saved in eventCount.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.studygroup.K12GroupManager;

class GroupCheckRunnable implements Runnable {
    final ClassroomActivity activity;

    GroupCheckRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        K12GroupManager.getInstance().oneMoreCheckGroup(activity.requestInfo.courseId, (int) activity.requestInfo.lessonId, activity.eventCount, new GroupRefreshCallback(this));
    }
}
