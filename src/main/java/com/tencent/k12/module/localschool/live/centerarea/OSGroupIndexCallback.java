/*
 * Completes a group-position lookup for one uin. On success, the controller switches that
 * student's tile to render the uin's stream. On failure, only the error code and message are
 * logged, and the tile is left unchanged.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

/**
 * 查询到对应的用户后，直接显示画面
 */
class OSGroupIndexCallback implements K12GroupManager.GroupIndexCallback {
    final OSLiveMainViewController controller;
    final String uin;

    OSGroupIndexCallback(OSLiveMainViewController controller, String uin) {
        this.controller = controller;
        this.uin = uin;
    }

    @Override
    public void onSuccess(SGStudent student) {
        // The uin captured at construction is passed on as the stream id; it is not read from the
        // student.
        this.controller.changeStudentRenderView(student, this.uin);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.i(
                "EduLive.OSLiveMainViewController",
                "queryStudentIndexAndChangeView,"
                        + " get position fail uin:" + this.uin
                        + "errcode:" + errorCode
                        + " errorMsg:" + errorMsg);
    }
}
