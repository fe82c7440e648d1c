/*
 * Receives the enter-room result for GroupCtrlImp.queryGroupInfo and wraps it, with the query's
 * course and lesson ids, in a GroupInfo. It passes that object to the caller and then caches it on
 * the controller.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;

class QueryGroupInfoListener implements GroupRequester.GroupInfoListener {
    final GroupCtrlImp ctrl;
    final int courseId;
    final int lessonId;
    final K12GroupManager.GroupInfoCallback callback;
    QueryGroupInfoListener(GroupCtrlImp ctrl, int courseId, int lessonId, K12GroupManager.GroupInfoCallback callback) {
        this.ctrl = ctrl;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int roomId, String roomname, int index, ArrayList< SGStudent> students) {
        // Course and lesson ids come from the original query, since the listener is given none.
        GroupInfo info = new GroupInfo(courseId, lessonId, roomId, roomname, index, students);
        callback.onSuccess(info);
        // The cache is written only after the callback returns, so ctrl.getGroupInfo called inside
        // onSuccess still returns the previous group.
        ctrl.groupInfo = info;
    }

    @Override
    public void onFailed(int errCode, String extraMsg) {
        // A failure leaves whatever group is already cached untouched.
        callback.onFailed(errCode, extraMsg);
    }
}
