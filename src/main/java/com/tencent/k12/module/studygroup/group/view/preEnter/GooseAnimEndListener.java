/*
 * Final link of the goose animation chain: when the last animator set ends, the presenter plays
 * the reminder sound.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GooseAnimEndListener extends AnimatorListenerAdapter {

   final PermissionApplyPresenter presenter;

    GooseAnimEndListener(PermissionApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //大鹅动画播放完毕
        presenter.playAuthRemindSound();
    }
}
