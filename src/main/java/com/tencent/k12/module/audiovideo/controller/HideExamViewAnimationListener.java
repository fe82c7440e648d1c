/*
 * After the hide animation finishes, it makes the exam container GONE and clears webViewShowing.
 * Unlike the close-animation listener, it keeps the web view, the current exam id and the
 * full-screen state as they are.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;
import android.view.animation.Animation;

class HideExamViewAnimationListener implements Animation.AnimationListener {

    final ExamController controller;

    HideExamViewAnimationListener(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.controller.examContainer.setVisibility(View.GONE);
        this.controller.webViewShowing = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
