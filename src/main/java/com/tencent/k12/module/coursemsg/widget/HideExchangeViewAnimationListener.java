/*
 * Finishes the exchange view's exit: once the slide-out animation started by
 * ExchangeFlowerAnimatorListener ends, it calls hideExchangeView on that listener's view, so
 * hiding waits until the slide is over.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.view.animation.Animation;

class HideExchangeViewAnimationListener implements Animation.AnimationListener {

    final ExchangeFlowerAnimatorListener parent;

    HideExchangeViewAnimationListener(ExchangeFlowerAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.parent.exchangeView.hideExchangeView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
