/*
 * Animator update listener that moves the loading view's second ball to centerX plus ballGap times
 * the animated value, without calling invalidate.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.animation.ValueAnimator;

class LoadingInnerArcUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final SGLoadingView view;

    LoadingInnerArcUpdateListener(SGLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Example: centerX 100, ballGap 20 and value 0.5 give 100 + 20 * 0.5 = 110.
        float afterCenterX =  view.centerX + view.ballGap * value;
        view.secondBall.centerX = afterCenterX;
    }
}
