/*
 * Receives the GetGroupScoreInfo reply for an exam and passes the best student's uid, as a string,
 * and that student's index as the ranking to the controller's result listener.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbStudyGroup.pbStudyGroup;

class ExamScoreCallback implements Callback<pbStudyGroup.GetGroupScoreInfoRsp> {
    final SGExamController controller;

    ExamScoreCallback(SGExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onSucc(pbStudyGroup.GetGroupScoreInfoRsp rsp) {
        long cuid = rsp.best_user.uid.get();
        int ranking = rsp.best_user.index.get();
        LogUtils.d("SGExamController", "best student uin %s index %s", cuid, ranking);
        // With no listener set, the result is only logged and then dropped.
        if (controller.resultListener == null) {
            return;
        }
        controller.resultListener.onBestStudentCome(String.valueOf(cuid), ranking);
    }

    @Override
    public void onError(int errCode, String msg) {
        // Failures are only logged; no retry is made and the listener hears nothing.
        LogUtils.e("SGExamController", "GetGroupScoreInfo error code %s  msg %s", errCode, msg);
    }

}
