/*
 * Receives the result of entering a study group: on success it stores the group's room id, name
 * and info in the activity's request info, sets up PK and group views for course modes 8 and 11,
 * and then starts the session. On failure it shows a one-button dialog whose button leaves the
 * classroom.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;

class EnterGroupCallback implements K12GroupManager.GroupInfoCallback {
    final ClassroomActivity activity;

    EnterGroupCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupInfo groupInfo) {
        // liveState 5 or 0 is what the log reports as a destroyed activity, so no state is written
        // and no session is started then.
        if ((ClassroomUtils.liveState == 5) || (ClassroomUtils.liveState == 0)) {
            LogUtils.i("ClassroomActivity", "classroomActivity has destroy");
            return;
        }
        this.activity.requestInfo.groupRoomId = groupInfo.roomId;
        this.activity.requestInfo.groupName = groupInfo.roomName;
        this.activity.requestInfo.groupInfo = groupInfo;

        if (this.activity.courseMode == 8 || this.activity.courseMode == 11) {
            this.activity.initPKController();
            this.activity.initGroupView();
        }
        // In mode 11 a group of fewer than 6 students is checked again after 3000 ms, with the
        // room id kept in eventCount for that check.
        if (this.activity.courseMode == 11 && groupInfo.students.size() < 6) {
            this.activity.eventCount = this.activity.requestInfo.groupRoomId;
            this.activity.postGroupCheck(3000L);
        }
        LogUtils.d("ClassroomActivity", "group room, fetch groupRoomId:%s then into avRoom", this.activity.requestInfo.groupRoomId);
        this.activity.initSession();
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        LogUtils.e("ClassroomActivity", "K12GroupManager.getInstance().enterGroup fail, errorCode = " + errCode + " errorMsg = " + errMsg);
        DialogUtil.createOneBtnDialog(this.activity, "提示", "小组班课获取小组信息失败,无法进入直播", "确定", new EnterGroupFailDialogListener(this)).show();
    }
}
