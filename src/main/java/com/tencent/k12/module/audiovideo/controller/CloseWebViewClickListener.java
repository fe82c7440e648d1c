/*
 * Handles the close button on the exam web view. It reports the collapse, shows the open button
 * again, folds the web view away through pickUpWebView and broadcasts ev_exam_status_changed with
 * 0.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CloseWebViewClickListener implements View.OnClickListener {
    final ExamController controller;

    CloseWebViewClickListener(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, false, this.controller.requestInfo.courseId, this.controller.requestInfo.termId, this.controller.requestInfo.lessonId);
        LogUtils.d("ExamController", getClass() + "---mCloseWebWiewBtn---" + Thread.currentThread().getId());
        this.controller.openExamButton.setVisibility(View.VISIBLE);
        this.controller.pickUpWebView();
        // webViewShowing is cleared before the check below, so that check's !webViewShowing test
        // passes here. The end event then fires only for a current exam already at subCmd 3 that
        // has a non-empty id, belongs to this term and is in practice mode 0.
        this.controller.webViewShowing = false;
        EventMgr.getInstance().notify("ev_exam_status_changed", 0);
        if (this.controller.curExamInfo != null && this.controller.curExamInfo.subCmd == 3 && !TextUtils.isEmpty(this.controller.curExamInfo.examId) && this.controller.curExamInfo.termId == this.controller.requestInfo.termId && !this.controller.webViewShowing && this.controller.curExamInfo.practiceMode == 0) {
            EventMgr.getInstance().notify("event_sg_exam_end", this.controller.curExamInfo.examId);
        }
    }
}
