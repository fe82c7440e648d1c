/*
 * Reacts to in-class exercise pushes only when they are in interactive PK mode (practiceMode 1).
 * subCmd 2 closes the Cocos view, subCmd 1 starts opponent polling that ends in opening Cocos, and
 * subCmd 3 only marks the exercise ready. Results go into the shared PKController and the static
 * ExamDataMgr fields. The PKPolling result is handed to PkPollingCallback, which reads the
 * controller back through this handler.
 */
package com.tencent.k12.cocos.pk;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.controller.ExamController;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;

/**
 * 课中练习push监听
 */
class ExamPushHandler implements ExamPushObserver.ExamPushListener {

    /**
     * PkPollingCallback reaches the controller through this field.
     */
    final PKController controller;

    ExamPushHandler(PKController controller) {
        this.controller = controller;
    }

    @Override
    public void onExamPush(ExamInfoUtils.ExamInfo examInfo) {
        if (examInfo == null) {
            return;
        }
        LogUtils.verboseLocal("PKController", "收到课中练习push = " + examInfo.subCmd + " practiceMode = " + examInfo.practiceMode
                + " examId = " + examInfo.examId + " termId = " + examInfo.termId);
        if (examInfo.practiceMode != 1) {
            LogUtils.d("PKController", "examInfo.mPracticeMode != 1，非互动pk模式，走普通课中习题");
            return;
        }
        controller.practiceMode = examInfo.practiceMode;
        ExamDataMgr.pendingCount = ExamPushObserver.defaultExamStatus;
        // With no room info the expected term id is 0, so the open and ready branches below only
        // accept pushes whose termId is 0.
        final long lessonId = controller.classRoomInfo == null ? 0L : controller.classRoomInfo.termId;

        if (examInfo.subCmd == 2) {
            // 关闭练习
            ExamDataMgr.ready = false;
            CocosEntrance.closeCocos();
            if (controller.openExamView != null) {
                controller.openExamView.setVisibility(View.GONE);
            }
        } else if (examInfo.subCmd == 1 && !TextUtils.isEmpty(examInfo.examId) && examInfo.termId == lessonId) {
            // 打开练习
            ExamDataMgr.ready = true;

            // The ready and opened flags are set before the duplicate and timing checks, so a
            // repeated push still sets them.
            ExamController.cocosOpened = true;

            // A push for the exam already in progress is dropped, so polling is not restarted for
            // it.
            if (!TextUtils.isEmpty(controller.curExamId) && TextUtils.equals(controller.curExamId, examInfo.examId)) {
                LogUtils.d("PKController", "examId相同,不处理push的pk,examId = %s", controller.curExamId);
                return;
            }

            // For example, a second push 900 ms after the first returns here, while one at 1600 ms
            // goes on and becomes the new reference time.
            if ((System.currentTimeMillis() - ExamDataMgr.lastOpenTime < 1500)) {
                // 防止短时间内重复打开
                LogUtils.d("PKController", "距离上次打开push时间小于1.5s, return");
                return;
            }
            ExamDataMgr.lastOpenTime = System.currentTimeMillis();

            controller.extData = examInfo.extData;
            // 轮询拉取对手信息
            controller.pkPolling = new PKPolling();
            PkRequestParam param = new PkRequestParam();
            // Without room info the request goes out with every id left at 0 and curExamId is not
            // updated. The 200 ms interval is raised to 400 by PKPolling.startPolling.
            if (controller.classRoomInfo != null) {
                param.setCourseId(controller.classRoomInfo.courseId)
                        .setLessonId((int) controller.classRoomInfo.lessonId)
                        .setRoomId(controller.classRoomInfo.groupRoomId)
                        .setTimeInterval(200);
                int examId;
                try {
                    // A non-numeric examId such as "a1" falls back to 0 instead of aborting the
                    // open.
                    examId = Integer.parseInt(examInfo.examId);
                } catch (Exception e) {
                    examId = 0;
                }
                param.setExamId(examId);
                controller.curExamId = examInfo.examId;
            }
            controller.pkPolling.startPolling(param, new PkPollingCallback(this));
        } else if (examInfo.subCmd == 3 && !TextUtils.isEmpty(examInfo.examId) && examInfo.termId == lessonId) {
            // subCmd 3 marks the exercise ready and opened without polling or opening Cocos here.
            ExamController.cocosOpened = true;
            ExamDataMgr.ready = true;
        }

    }

}
