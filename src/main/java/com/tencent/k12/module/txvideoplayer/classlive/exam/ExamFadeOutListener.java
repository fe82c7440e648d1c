/*
 * Hides the exam container and web view when a fade-out ends. Unlike ExamHideAnimationListener, it
 * keeps the web view, its page and the exam state, so the exam can be shown again.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.View;
import android.view.animation.Animation;

class ExamFadeOutListener implements Animation.AnimationListener {
    final ExamHelper helper;

    ExamFadeOutListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onAnimationEnd(Animation animation) {
        this.helper.examContainer.setVisibility(View.GONE);
        this.helper.examWebView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
