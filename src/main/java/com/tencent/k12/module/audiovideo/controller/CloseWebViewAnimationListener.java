/*
 * Runs the teardown once the exam web view's closing animation has finished. It hides the
 * container and the open button, clears the current exam id and the full-screen state, then pauses
 * and destroys the web view. Finally it reports the close and broadcasts ev_exam_status_changed
 * with 0.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.push.tinypush.TinyReport;

class CloseWebViewAnimationListener implements Animation.AnimationListener {

    final ExamController controller;

    CloseWebViewAnimationListener(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.controller.examContainer.setVisibility(View.GONE);
        this.controller.webViewShowing = false;
        this.controller.openExamButton.setVisibility(View.GONE);
        this.controller.curExamId = null;
        this.controller.examFullScreen = false;
        // The web view is paused before destroy and the field is nulled afterwards. Later code
        // that checks webView for null, such as the answer dispatch in ExamPushHandler and
        // ShowExamAnswerTask, then skips it.
        this.controller.webView.onPause();
        this.controller.webView.destroy();
        this.controller.webView = null;
        this.controller.smallerButtonHidden = false;
        LogUtils.d("ExamController", "closeWebWiew, mWebWiew" + String.valueOf(this.controller.webView));
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("exam", 3), "practice_close_finish");
        EventMgr.getInstance().notify("ev_exam_status_changed", 0);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
