package com.tencent.k12.module.coursemsg.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the exit fade ends, the flower view is hidden, stops counting as playing and tells its
 * callback that the animation is done.
 */
class FlowerOutEndListener extends AnimatorListenerAdapter {

    final SendFlowerAnimationView view;

    FlowerOutEndListener(SendFlowerAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setIsFlowerPlaying(false);
        view.setVisibility(View.GONE);
        if (view.doneCallback != null) {
            view.doneCallback.onFlowerAnimationDone();
        }
    }
}
