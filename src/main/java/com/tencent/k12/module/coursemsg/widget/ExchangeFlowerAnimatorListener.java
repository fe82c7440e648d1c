/*
 * Ends the flower-exchange panel once an animator finishes. It fades out and hides the given
 * layout, then resets the view's selection to the first entry. It then slides the whole exchange
 * view off to the right, and when that slide ends, HideExchangeViewAnimationListener asks the view
 * to hide itself.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tencent.k12.R;

class ExchangeFlowerAnimatorListener implements Animator.AnimatorListener {

    final ExchangeFlowerView exchangeView;

    final LinearLayout layout;

    ExchangeFlowerAnimatorListener(ExchangeFlowerView view, LinearLayout layout) {
        this.exchangeView = view;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this.exchangeView.context, R.anim.exchange_flower_out);
        this.layout.startAnimation(alphaAnimation);
        this.layout.setVisibility(View.GONE);
        // The selection is reset before the slide starts, so it is already 0 by the time
        // hideExchangeView runs.
        this.exchangeView.selectedIndex = 0;
        Animation slideAnimation = AnimationUtils.loadAnimation(this.exchangeView.context, R.anim.slide_out_to_right);
        slideAnimation.setAnimationListener(new HideExchangeViewAnimationListener(this));
        this.exchangeView.rootView.startAnimation(slideAnimation);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
