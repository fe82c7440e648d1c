/*
 * Callback for an online-practice query. It turns the response's rsp_exam back into bytes, parses
 * them with ClassOptPullMgr.parseExamInfo, and when an exam with a non-zero id comes back,
 * replaces its term id with the one captured at construction and broadcasts ev_show_exercise.
 * Failures and empty results are only logged.
 */
package com.tencent.k12.module.audiovideo.session;

import android.util.Log;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbclassopt.PbClassOpt;

class ExercisePracticeCallback implements Callback<PbClassOpt.GetOnlinePracticeResp>{
    final ClassOptPullMgr mgr;
    final int termId;
    ExercisePracticeCallback(ClassOptPullMgr mgr,int termId){
        this.mgr= mgr;
        this.termId = termId;
    }
    @Override
    public void onSucc(PbClassOpt.GetOnlinePracticeResp getOnlinePracticeResp) {
        ExamInfoUtils.ExamInfo info = mgr.parseExamInfo(getOnlinePracticeResp.rsp_exam.toByteArray());
        // A null result or an exam id of "0" is treated as having no exercise to show, so only a
        // log line is written.
        if (null != info && !info.examId.equals("0")) {
            // The term id given when the query was made overrides the one decoded from the
            // response.
            info.termId = this.termId;
            EventMgr.getInstance().notify("ev_show_exercise", info);
        }else {
            Log.i(ClassOptPullMgr.TAG, "rsp is 0");
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e(ClassOptPullMgr.TAG, "fetch classExercise Failed "+code+message);
    }
}
