/*
 * Finishes CodingTipsView's fade-out. When the alpha animation ends, it hides the view and clears
 * tipsShown so the next show() can display it again.
 */
package com.tencent.k12.module.audiovideo.coding;

import android.view.View;
import android.view.animation.Animation;

class TipsAnimationListener implements Animation.AnimationListener {

    final CodingTipsView view;

    TipsAnimationListener(CodingTipsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.tipsShown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
