/*
 * Animation listener that sets the SlideViewUtils view to GONE when an animation ends, so the view
 * leaves the layout only after its exit animation has played.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final SlideViewUtils utils;
    HideOnAnimationEndListener(SlideViewUtils utils) {
        this.utils = utils;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        utils.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
