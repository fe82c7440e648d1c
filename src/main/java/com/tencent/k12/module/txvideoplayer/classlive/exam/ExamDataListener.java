/*
 * Turns raw exam messages from the annex controller into UI actions on the shared ExamHelper. A
 * null message tears everything down: the Cocos process if it is running, the open button, the
 * last Cocos exam id and the web view. Any other message is parsed into an ExamInfo, and repeats
 * of the same exam are dropped. The info is then recorded as the last exam and routed, in order,
 * to a study-group toast, an offline skip, a Cocos exam, or the web view chosen by sub command.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.studygroup.playback.exam.SGExamHelper;

import org.json.JSONObject;

class ExamDataListener implements ExamAnnexController.IExamDataListener {
    final ExamHelper helper;

    ExamDataListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onMsgCome(byte[] bytes) {
        // Null bytes mean no exam is active. After the web view is closed, Cocos is checked again
        // and closed if it is still running.
        if (bytes == null) {
            if (CocosEntrance.isCocosProcessLiving()) {
                CocosEntrance.closeCocos();
                this.helper.openExamButton.setVisibility(View.GONE);
                this.helper.lastCocosExamId = "";
            }
            this.helper.closeWebWiew();
            if (CocosEntrance.isCocosProcessLiving()) {
                CocosEntrance.closeCocos();
                return;
            }
            return;
        }
        ExamInfoUtils.ExamInfo examInfo = ExamInfoUtils.getExamInfo(bytes);
        if (examInfo == null) {
            return;
        }
        LogUtils.d("ExamHelper", "mPracticeMode %s  sub cmd %s", Integer.valueOf(examInfo.practiceMode), Integer.valueOf(examInfo.subCmd));
        // isSameExam runs before lastExamInfo is replaced below.
        if (this.helper.isSameExam(examInfo)) {
            LogUtils.d("ExamHelper", "SameExamInfo");
            return;
        }
        this.helper.lastExamInfo = examInfo;
        if (SGExamHelper.showSGExamToast(examInfo)) {
            this.helper.closeWebWiew();
        } else if (NetworkState.getNetworkType() == 0 && examInfo.needFullScreen == 1) {
            LogUtils.i("ExamHelper", "no network and new exam need to escape");
        } else {
            LogUtils.d("ExamHelper", "info.examid = %s, info.subcmd = %d, info.status = %d", examInfo.examId, Integer.valueOf(examInfo.subCmd), Integer.valueOf(examInfo.reserved));
            this.helper.termId = examInfo.termId;
            // The Cocos branch takes precedence. Every web branch after it needs a non-empty
            // examId: sub command 2 closes the web view, 1 loads the exam, and 3 loads it and then
            // asks the page to show the answers.
            if (this.helper.handleCocosExam(examInfo, this.helper.examMode)) {
                this.helper.closeWebWiew();
            } else if (examInfo.subCmd == 2 && !TextUtils.isEmpty(examInfo.examId)) {
                this.helper.closeWebWiew();
            } else if (examInfo.subCmd == 1 && !TextUtils.isEmpty(examInfo.examId)) {
                this.helper.loadExam(examInfo);
            } else if (examInfo.subCmd == 3 && !TextUtils.isEmpty(examInfo.examId)) {
                this.helper.loadExam(examInfo);
                // examWebView can still be null after loadExam, and then the event is skipped. The
                // showExamAnswer event carries exam_id and term_id, and JSON errors are only
                // printed.
                if (this.helper.examWebView != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("exam_id", examInfo.examId);
                        jsonObject.put("term_id", examInfo.termId);
                        this.helper.examWebView.dispatchJsEvent("showExamAnswer", jsonObject, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
