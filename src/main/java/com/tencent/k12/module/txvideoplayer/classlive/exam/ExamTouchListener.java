/*
 * Hides the exam guide on a down action (0) while the guide is showing. Returning false leaves the
 * event for the touched view to handle as usual.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.MotionEvent;
import android.view.View;

class ExamTouchListener implements View.OnTouchListener {
    final ExamHelper helper;

    ExamTouchListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0 && this.helper.isGuideShowing()) {
            this.helper.setGuideVisible(false);
        }
        return false;
    }
}
