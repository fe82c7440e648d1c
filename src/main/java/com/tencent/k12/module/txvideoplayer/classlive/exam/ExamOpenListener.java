/*
 * Click handler for the open-exam button. It reports the expand for the current video when one is
 * known, then either brings up the Cocos exam or shows the exam web view.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.View;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ExamOpenListener implements View.OnClickListener {
    final ExamHelper helper;

    ExamOpenListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onClick(View view) {
        if (this.helper.playVideoHelper != null && this.helper.playVideoHelper.getCurrentPlayVideoInfo() != null) {
            LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, true, this.helper.playVideoHelper.getCurrentPlayVideoInfo().courseId, this.helper.playVideoHelper.getCurrentPlayVideoInfo().termId, this.helper.playVideoHelper.getCurrentPlayVideoInfo().beginPos);
        }
        // While examActive is set, the click only opens Cocos with the helper's context, and the
        // open button stays visible. Otherwise the button is hidden and the web view is opened,
        // the reverse of ExamCloseListener.
        if (this.helper.examActive) {
            LogUtils.d("ExamHelper", "Maximize Cocos in playback");
            CocosEntrance.openCocos(this.helper.context);
            return;
        }
        LogUtils.d("ExamHelper", getClass() + "---mOpenExam---" + Thread.currentThread().getId());
        this.helper.openExamButton.setVisibility(View.GONE);
        this.helper.openWebWiew();
    }
}
