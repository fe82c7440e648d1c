/*
 * Handles the open-exam button. After reporting the expand, it either brings the Cocos scene
 * forward, when ExamController.cocosOpened is set, or hides the button and opens the web view.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class OpenExamClickListener implements View.OnClickListener {
    final ExamController controller;

    OpenExamClickListener(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, true, this.controller.requestInfo.courseId, this.controller.requestInfo.termId, this.controller.requestInfo.lessonId);
        // cocosOpened is set by a Cocos answer push and cleared by several web-view paths in the
        // push and pull handlers, so it picks which surface the button restores.
        if (ExamController.cocosOpened) {
            LogUtils.d("ExamController", "Maximize Cocos in classroom");
            CocosReport.reportMaxCocos(this.controller.curExamInfo);
            CocosEntrance.openCocos(this.controller.activity);
        } else {
            LogUtils.d("ExamController", getClass() + "---mOpenExam---" + Thread.currentThread().getId());
            this.controller.openExamButton.setVisibility(View.GONE);
            this.controller.openWebWiew();
        }
    }
}
