/*
 * Runs when the hands-up centre animation ends: it hides handsupCenter, then shows the talk state
 * if pendingRoleChange is set, or else the hands-up appear state if inHandsUpMode is set.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;
import android.view.animation.Animation;

class HandsupAnimationListener implements Animation.AnimationListener {
    final HandsupController controller;

    HandsupAnimationListener(HandsupController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.handsupCenter.setVisibility(View.GONE);
        // pendingRoleChange takes priority over inHandsUpMode; with neither flag set, the view
        // just stays hidden.
        if (controller.pendingRoleChange) {
            controller.showTalkState();
        } else if (controller.inHandsUpMode) {
            controller.showHandsupAppear();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
