/*
 * Animator update listener that moves the loading view's first ball to centerX plus ballGap times
 * the animated value, then invalidates the view so it redraws.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.animation.ValueAnimator;

class LoadingOuterArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SGLoadingView view;

    LoadingOuterArcUpdateListener(SGLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Example: centerX 100, ballGap 20 and value 1 put the ball at 120.
        float afterCenterX = view.centerX + view.ballGap * value;
        view.firstBall.centerX = afterCenterX;
        view.invalidate();
    }
}
