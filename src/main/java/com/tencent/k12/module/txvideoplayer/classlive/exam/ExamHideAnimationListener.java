/*
 * When the hide animation ends, this hides the container, web view and open button and clears the
 * exam state on the helper. The web view is loaded with about:blank before its reference is
 * dropped, so the next exam starts with no web view. smallerButtonHidden is reset so that
 * ShowViewRunnable can show the close button again.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.View;
import android.view.animation.Animation;

class ExamHideAnimationListener implements Animation.AnimationListener {
    final ExamHelper helper;

    ExamHideAnimationListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onAnimationEnd(Animation animation) {
        this.helper.examContainer.setVisibility(View.GONE);
        this.helper.examWebView.setVisibility(View.GONE);
        this.helper.openExamButton.setVisibility(View.GONE);
        this.helper.currentExamId = null;
        this.helper.examWebView.loadUrl("about:blank");
        this.helper.examWebView = null;
        this.helper.lastExamInfo = null;
        this.helper.smallerButtonHidden = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
