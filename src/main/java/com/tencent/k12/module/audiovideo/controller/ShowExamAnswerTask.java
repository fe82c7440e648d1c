/*
 * Delayed UI-thread task from ExamPullObserver for a pulled exam with reserved 2. It sends a
 * showExamAnswer JS event with the exam's id, term, counts and ext_data to the controller's web
 * view, then signals event_sg_exam_end when the web view is not showing.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;

import org.json.JSONObject;

class ShowExamAnswerTask implements Runnable {
    final ExamPullObserver observer;
    final ExamInfoUtils.ExamInfo newExamInfo;

    ShowExamAnswerTask(final ExamPullObserver observer, final ExamInfoUtils.ExamInfo newExamInfo) {
        this.observer = observer;
        this.newExamInfo = newExamInfo;
    }

    @Override
    public void run() {
        // If the web view is gone when the task runs, the answer event is skipped, but the end
        // event below can still fire.
        if (this.observer.controller.webView != null) {
            try {
                LogUtils.i("ExamController", "showExamAnswer info.mExtData" + this.newExamInfo.extData);
                final JSONObject data = new JSONObject();
                data.put("exam_id", this.newExamInfo.examId);
                data.put("term_id", this.newExamInfo.termId);
                data.put("total_count", this.newExamInfo.totalCount);
                data.put("right_count", this.newExamInfo.rightCount);
                data.put("ext_data", this.newExamInfo.extData);
                this.observer.controller.webView.dispatchJsEvent("showExamAnswer", data, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // practiceMode is read from the controller's current exam at run time. That exam may
        // differ from the captured one if another arrived during the delay.
        if (!this.observer.controller.webViewShowing && this.observer.controller.curExamInfo.practiceMode == 0) {
            EventMgr.getInstance().notify("event_sg_exam_end", this.newExamInfo.examId);
        }
    }
}
