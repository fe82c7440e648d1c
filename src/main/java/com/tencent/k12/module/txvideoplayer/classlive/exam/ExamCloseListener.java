/*
 * Click handler that collapses the exam web view. It reports the collapse for the current video
 * when one is known, shows the open-exam button again, and then asks the helper to fold the web
 * view away.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ExamCloseListener implements View.OnClickListener {
    final ExamHelper helper;

    ExamCloseListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onClick(View view) {
        // Reporting is skipped when there is no play helper or no current video, but the button
        // and web view still change.
        if (!(this.helper.playVideoHelper == null || this.helper.playVideoHelper.getCurrentPlayVideoInfo() == null)) {
            LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, false, this.helper.playVideoHelper.getCurrentPlayVideoInfo().courseId, this.helper.playVideoHelper.getCurrentPlayVideoInfo().termId, this.helper.playVideoHelper.getCurrentPlayVideoInfo().beginPos);
        }
        LogUtils.d("ExamHelper", getClass() + "---mCloseWebWiewBtn---" + Thread.currentThread().getId());
        this.helper.openExamButton.setVisibility(View.VISIBLE);
        this.helper.pickUpWebView();
    }
}
