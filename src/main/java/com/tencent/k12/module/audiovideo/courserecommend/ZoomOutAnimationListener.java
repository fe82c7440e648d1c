/*
 * Shows the card when the grow animation starts, which through the view's overridden setVisibility
 * also brings it to the front; the end callback only logs.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class ZoomOutAnimationListener implements Animation.AnimationListener {
    final CourseRecommendView view;

    ZoomOutAnimationListener(CourseRecommendView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.i("LiveRecommendView", "animation Show");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
