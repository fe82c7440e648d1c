/*
 * Chains the pick-up guide's finger animation. When the first animation ends, it starts a second
 * one that moves the finger 80dp to the right over one second with ease-in-out. The hide listener
 * attached to that second animation then removes the guide.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.k12.common.utils.Utils;

class PickUpGuideSlideListener implements Animation.AnimationListener {
    final ChatViewPickUpGuide guide;

    PickUpGuideSlideListener(final ChatViewPickUpGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.guide.fingerView.clearAnimation();
        // The translation starts at offset 0, so the finger slides from its laid-out position
        // rather than from where the first animation left it.
        final TranslateAnimation tanimation = new TranslateAnimation(0.0f, Utils.dp2px(80.0f), 0.0f, 0.0f);
        tanimation.setDuration(1000L);
        tanimation.setInterpolator(new AccelerateDecelerateInterpolator());
        tanimation.setAnimationListener(new PickUpGuideHideListener(this));
        this.guide.fingerView.startAnimation(tanimation);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
