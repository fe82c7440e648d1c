/*
 * Only onAnimationStart is overridden, so the caller's listener fires when the animation begins,
 * and end or cancel do nothing here. The view reference is stored but never read in this class.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the caller of playAnim that the beating sequence has started.
 */
class BeatingEndListener extends AnimatorListenerAdapter {
    final BeatingAnimationView view;
    final LiveTaskView.IAnimationStartListener listener;

    BeatingEndListener(BeatingAnimationView view, LiveTaskView.IAnimationStartListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A null listener is allowed, and then the start passes without a call.
        if (listener != null) {
            listener.onStart();
        }
    }
}
