/*
 * Forwards the end of each show or hide scale animation on the sign-up button to advanceState,
 * which moves the state machine on. Start and repeat events are ignored.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import android.view.animation.Animation;

import com.tencent.k12.common.utils.LogUtils;

class SignupAnimationListener implements Animation.AnimationListener {
    final SignupButton button;

    SignupAnimationListener(SignupButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogUtils.i("SignupBtn", "onAnimateEnd " + button.state);
        button.advanceState();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
