/*
 * Second link of the goose animation chain: when the fade-in set ends, it plays the given animator
 * in the next set. In the presenter, that animator slides the goose back up.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class GooseAnimStep2Listener extends AnimatorListenerAdapter {

   final PermissionApplyPresenter presenter;
   final AnimatorSet nextSet;
    final ObjectAnimator animator;

    GooseAnimStep2Listener(PermissionApplyPresenter presenter, AnimatorSet nextSet, ObjectAnimator animator) {
        this.presenter = presenter;
        this.nextSet = nextSet;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Half the 1000 used by the first two steps, so the return slide is quicker than the drop.
        nextSet.setDuration(500);
        nextSet.play(animator);
        nextSet.start();
    }
}
