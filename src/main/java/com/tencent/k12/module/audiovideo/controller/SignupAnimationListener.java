/*
 * Animation listener for TeacherSignupController that hides the hint container once the animation
 * ends; start and repeat are ignored.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;
import android.view.animation.Animation;

class SignupAnimationListener implements Animation.AnimationListener {
    final TeacherSignupController controller;

    SignupAnimationListener(TeacherSignupController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the container's layout space.
        this.controller.hintContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
