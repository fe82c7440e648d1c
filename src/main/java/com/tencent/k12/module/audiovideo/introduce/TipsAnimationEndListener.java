/*
 * Finishes closing the tips view: when the close animation ends, the view becomes GONE and shown
 * turns false, so shown stays true while the animation runs.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;
import android.view.animation.Animation;

/**
 * TipsView关闭动画结束后隐藏并重置显示状态
 */

class TipsAnimationEndListener implements Animation.AnimationListener {
    final IntroduceTipsView view;

    TipsAnimationEndListener(IntroduceTipsView introduceTipsView) {
        view = introduceTipsView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.shown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
