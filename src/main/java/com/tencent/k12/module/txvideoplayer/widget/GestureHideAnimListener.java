/*
 * Animation listener that sets its target view to GONE when the animation ends. The view therefore
 * stays drawn for the whole hide animation. Start and repeat callbacks do nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;
import android.view.animation.Animation;

class GestureHideAnimListener implements Animation.AnimationListener {
    final View view;
    final PlayerGestureController controller;

    GestureHideAnimListener(PlayerGestureController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
