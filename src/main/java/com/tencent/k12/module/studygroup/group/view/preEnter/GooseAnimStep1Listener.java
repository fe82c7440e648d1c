/*
 * First link of the goose animation chain: when the set it listens to ends, it plays the given
 * animator in the next set. In the presenter, that animator is the goose fading in after its drop.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class GooseAnimStep1Listener extends AnimatorListenerAdapter {

    final PermissionApplyPresenter presenter;
    final AnimatorSet nextSet;
    final ObjectAnimator animator;

    GooseAnimStep1Listener(PermissionApplyPresenter presenter, AnimatorSet nextSet, ObjectAnimator animator) {
        this.presenter = presenter;
        this.nextSet = nextSet;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The second step runs for 1000, the same as the drop in the first set.
        nextSet.setDuration(1000);
        nextSet.play(animator);
        nextSet.start();
    }
}
