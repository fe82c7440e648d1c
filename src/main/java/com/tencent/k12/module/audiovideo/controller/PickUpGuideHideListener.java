/*
 * Final step of the pick-up guide animation chain. When the finger's second slide ends, it hides
 * the guide by calling showPickUpGuide(false) on the guide held by the slide listener.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.animation.Animation;

class PickUpGuideHideListener implements Animation.AnimationListener {
    final PickUpGuideSlideListener slideListener;

    PickUpGuideHideListener(final PickUpGuideSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.slideListener.guide.showPickUpGuide(false);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
