/*
 * Animation listener that sets the view to GONE when the animation ends, but only if it was built
 * with visible false; with true it leaves visibility alone, so it never makes the view visible.
 * Start and repeat events are ignored.
 */
package com.tencent.k12.common.utils;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideAnimationListener implements Animation.AnimationListener {

    final boolean visible;
    final View view;

    ViewHideAnimationListener(boolean visible, View view) {
        this.visible = visible;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!visible) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

}
