/*
 * Finishes GroupCtrlImp.queryStudent when the uin was missing from the cached group. It replaces
 * that group's member list and room id with the refetched ones, stores the group on the controller
 * and searches again. The GroupIndexCallback receives one success or one failure.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;

class QueryStudentListener implements GroupRequester.GroupInfoListener {
    final GroupCtrlImp ctrl;
    final GroupInfo info;
    final String uin;
    final K12GroupManager.GroupIndexCallback callback;

    QueryStudentListener(GroupCtrlImp ctrl, GroupInfo info, String uin, K12GroupManager.GroupIndexCallback callback) {
        this.ctrl = ctrl;
        this.info = info;
        this.uin = uin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int roomId, String roomname, int index, ArrayList< SGStudent> students) {
        // The GroupInfo is changed in place, so anyone holding the same object sees the new
        // students and room id.
        info.students = students;
        info.roomId = roomId;
        ctrl.updateGroupInfo(info);
        SGStudent student = info.findStudentByUin(uin);
        if(student!=null){
            callback.onSuccess(student);
        }
        else{
            // The uin is still absent after the refresh, so the failure is reported as -1 with the
            // room id and uin in the message.
            callback.onFailed(-1, "no index info found in group! group roomId = "+roomId+" , uin = "+uin);
        }
    }

    @Override
    public void onFailed(int errCode, String extraMsg) {
        // A failed refetch leaves the cached group's students and room id as they were.
        callback.onFailed(errCode, "no Group Info found, and fetchGroupUserList fail, errorMsg = " + extraMsg);
    }
}
