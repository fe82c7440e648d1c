/*
 * Third link of the goose animation chain: when the slide-back set ends, it fades in the prompt
 * text. That last set carries the end listener that plays the reminder sound.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class GooseAnimStep3Listener extends AnimatorListenerAdapter {

   final PermissionApplyPresenter presenter;
   final AnimatorSet nextSet;
   final ObjectAnimator animator;

    GooseAnimStep3Listener(PermissionApplyPresenter presenter, AnimatorSet nextSet, ObjectAnimator animator) {
        this.presenter = presenter;
        this.nextSet = nextSet;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Same 500 as the slide-back step.
        nextSet.setDuration(500);
        nextSet.play(animator);
        nextSet.start();
    }
}
