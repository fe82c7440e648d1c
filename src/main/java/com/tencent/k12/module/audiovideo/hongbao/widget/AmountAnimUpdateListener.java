/*
 * Scales a red-packet amount view's text container on every frame of a Lottie-driven animation,
 * using the view's own scale for that frame, and clears the view's started flag once frame 48 is
 * reached.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.animation.ValueAnimator;

import com.airbnb.lottie.utils.LottieValueAnimator;

class AmountAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RedPacketAmountView view;

    AmountAnimUpdateListener(RedPacketAmountView v) {
        super();
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null)
            return;

        if (!(animation instanceof LottieValueAnimator)) {
            return;
        }
        // The frame number only exists on Lottie's animator, so other ValueAnimators are skipped
        // by the checks above.
        float currentFrame = ((LottieValueAnimator) animation).getFrame();

        view.textContainer.setScaleX(view.computeScale(currentFrame));
        view.textContainer.setScaleY(view.computeScale(currentFrame));

        if (currentFrame >= 48) {
            view.started = false;
        }
    }
}
