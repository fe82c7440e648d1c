/*
 * Wraps a user-list reply in a fresh GroupInfo for the K12GroupManager.GroupInfoCallback given to
 * GroupCtrlImp.getGroupAllUserList. Unlike QueryGroupInfoListener, it never writes the
 * controller's cached group.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;

class GroupUserListListener implements GroupRequester.GroupInfoListener {
    final GroupCtrlImp ctrl;
    final int courseId;
    final int lessonId;
    final K12GroupManager.GroupInfoCallback callback;
    GroupUserListListener(GroupCtrlImp ctrl, int courseId, int lessonId, K12GroupManager.GroupInfoCallback callback) {
        this.ctrl = ctrl;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int roomId, String roomname, int index, ArrayList< SGStudent> students) {
        // The reported name and index are dropped; the new GroupInfo always has an empty name and
        // index 0, with the course and lesson ids from the query.
        GroupInfo info = new GroupInfo(courseId, lessonId, roomId, "", 0, students);
        callback.onSuccess(info);
    }

    @Override
    public void onFailed(int errCode, String extraMsg) {
        callback.onFailed(errCode, "no Group Info found, and fetchGroupUserList fail, errorMsg = " + extraMsg);
    }
}
