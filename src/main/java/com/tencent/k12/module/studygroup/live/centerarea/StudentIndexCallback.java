/*
 * Callback for a group index query on one uin. On success it passes the returned student and the
 * stored uin to the controller's requestStudentView. On failure it only logs the error code and
 * message, so the view is left as it was.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

class StudentIndexCallback implements K12GroupManager.GroupIndexCallback {
    final SGLiveMainViewController controller;
    final String uin;

    StudentIndexCallback(SGLiveMainViewController controller, String uin) {
        this.controller = controller;
        this.uin = uin;
    }

    @Override
    public void onSuccess(SGStudent student) {
        controller.requestStudentView(student, uin);
    }

    @Override
    public void onFailed(int errcode, String errorMsg) {
        LogUtils.i("EduLive.SGViewController", "queryStudentIndexAndChangeView, get position fail uin:" + uin + "errcode:" + errcode + " errorMsg:" + errorMsg);
    }
}
