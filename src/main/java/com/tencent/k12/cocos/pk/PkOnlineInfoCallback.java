/*
 * Handles the re-entry online-PK query for a PKController. Normal mode passes an exercise event
 * on, while PK mode loads the response into the controller and starts the PK after a delay.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.pbStudyGroup.pbStudyGroup;

/**
 * 在线pk信息请求回调
 */

class PkOnlineInfoCallback implements GroupRequester.PkOnlineInfoListener {

    final PKController controller;

    PkOnlineInfoCallback(PKController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(pbStudyGroup.GetOnlinePkInfoRsp rsp) {
        if (rsp == null) {
            LogUtils.d("PKController", "fetchOnlinePkInfo, rsp == null");
            return;
        }
        // practice_mode 0 means a normal exercise: the built ExamInfo is sent out as
        // "ev_show_exercise" and no PK state is touched.
        if (rsp.practice_mode.get() == 0) {
            ExamDataMgr.pendingCount = ExamPushObserver.currentExamStatus;
            EventMgr.getInstance().notify("ev_show_exercise", controller.buildExamInfo(rsp));
        } else {
            ExamDataMgr.pendingCount = ExamPushObserver.defaultExamStatus;
            // exam_id 0 becomes the string "0" and is not reported; buildExamInfo creates a new
            // object on each call.
            if (!controller.buildExamInfo(rsp).examId.equals("0")) {
                CocosReport.reportPullExam(controller.buildExamInfo(rsp));
            }
            controller.parseOnlinePkInfo(rsp);
            // PkStartTask runs on the UI thread 1500 ms later, after parseOnlinePkInfo has filled
            // the controller.
            ThreadMgr.postToUIThread(new PkStartTask(this), 1500);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        // Failures are only logged; nothing is retried here.
        LogUtils.d("PKController", "fetchOnlinePkInfo error, errorCode = " + errorCode + "  errorMsg = " + msg);
    }
}
