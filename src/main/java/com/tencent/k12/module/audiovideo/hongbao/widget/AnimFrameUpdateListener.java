/*
 * Turns animation frame positions into callbacks when a listener is set. In state 2 it calls
 * onNoPointWording for frames 510 to 512, and in state 3 it calls onShowAmount for frames 210 up
 * to but not including 230.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.animation.ValueAnimator;

import com.airbnb.lottie.utils.LottieValueAnimator;

class AnimFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RedPacketAnimView view;

    AnimFrameUpdateListener(RedPacketAnimView v) {
        super();
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!(animation instanceof LottieValueAnimator)) {
            return;
        }
        float currentFrame = ((LottieValueAnimator) animation).getFrame();

        // Each window spans several frames, and the check runs on every update, so a callback can
        // be called more than once while the animation passes through the window.
        if (view.state == 2) {
            if (currentFrame >= 510
                    && currentFrame <= 512 &&
                    view.animListener != null) {
                view.animListener.onNoPointWording();
            }
        }


        if (view.state == 3) {
            if (currentFrame >= 210 &&
                    currentFrame < 230 &&
                    view.animListener != null) {
                view.animListener.onShowAmount();
            }
        }
    }
}
