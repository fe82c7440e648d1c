/*
 * Handles the result of the repeated group check: when the activity is still live, the room is
 * unchanged and the student count differs, the stored group's student list is replaced. Failures
 * are ignored, and any exception in the checks is only logged.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;

class GroupRefreshCallback implements K12GroupManager.GroupInfoCallback {
    final GroupCheckRunnable runnable;

    GroupRefreshCallback(GroupCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(GroupInfo info) {
        try {
            if ((ClassroomUtils.liveState == 5) || (ClassroomUtils.liveState == 0)) {
                LogUtils.i("ClassroomActivity", "classroomActivity has destroy");
                return;
            }
            // A different room id means the group changed after entering, so the reply is dropped.
            if (info.roomId != this.runnable.activity.requestInfo.groupInfo.roomId) {
                LogUtils.i("ClassroomActivity", "group has been changed" + info.roomId + " :" + this.runnable.activity.requestInfo.groupInfo.roomId);
                return;
            }
            // Only the counts are compared: 4 stored and 5 returned replaces the list, while a
            // same-size list with other members is kept.
            if (info.students.size() == this.runnable.activity.requestInfo.groupInfo.students.size()) {
                LogUtils.i("ClassroomActivity", "student has not been changed");
                return;
            }
            LogUtils.i("ClassroomActivity", "update group");
            this.runnable.activity.requestInfo.groupInfo.students = info.students;
        } catch (Exception e) {
            LogUtils.e("ClassroomActivity", "checkGroupInfo:" + e.toString());
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
    }
}
