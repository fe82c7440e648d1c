/*
 * Animation listener that makes the SlideViewUtils view VISIBLE as soon as an animation starts, so
 * an entering animation is seen from its first frame.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationStartListener implements Animation.AnimationListener {
    final SlideViewUtils utils;

    ShowOnAnimationStartListener(SlideViewUtils utils) {
        this.utils = utils;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        utils.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
