/*
 * Animation listener that sets its target view to VISIBLE only when the animation ends. Start and
 * repeat callbacks do nothing, so callers see the final visibility only after the animation
 * completes.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;
import android.view.animation.Animation;

class GestureShowAnimListener implements Animation.AnimationListener {
    final View view;
    final PlayerGestureController controller;

    GestureShowAnimListener(PlayerGestureController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
