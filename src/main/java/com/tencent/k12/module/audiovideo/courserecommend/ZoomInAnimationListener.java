/*
 * Finishes the shrink animation by hiding the card. The animation does not fill after, so without
 * this the card would return to full width.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.view.View;
import android.view.animation.Animation;

class ZoomInAnimationListener implements Animation.AnimationListener {
    final CourseRecommendView view;

    ZoomInAnimationListener(CourseRecommendView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
