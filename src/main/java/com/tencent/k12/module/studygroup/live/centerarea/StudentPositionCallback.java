/*
 * Callback for a student position lookup. Success passes the student and the uin captured at
 * creation to the controller's changeStudentView. Failure is logged with its error code and
 * message and changes nothing.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

class StudentPositionCallback implements K12GroupManager.GroupIndexCallback {
    final SGLiveMainViewController controller;
    final String uin;

    StudentPositionCallback(SGLiveMainViewController controller, String uin) {
        this.controller = controller;
        this.uin = uin;
    }

    @Override
    public void onSuccess(SGStudent student) {
        controller.changeStudentView(student, uin);
    }

    @Override
    public void onFailed(int errcode, String errorMsg) {
        LogUtils.i("EduLive.SGViewController", "get position fail uin:" + uin + "errcode:" + errcode + " errorMsg:" + errorMsg);
    }
}
