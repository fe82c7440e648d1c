/*
 * Rewrites the text view on every animation frame with a fixed prefix plus a dot pattern chosen by
 * the animated integer.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.tencent.k12.common.utils.LogUtils;

class LoadingPointUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadingPoint loadingPoint;
    final TextView textView;
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            int i = (Integer) valueAnimator.getAnimatedValue();
            // The value runs from 0 to 3 but there are only three patterns, so the modulo wraps 3
            // back to index 0. The frames go 0 to one dot, 1 to two, 2 to three, and 3 to one
            // again.
            this.textView.setText("正在检测网络中，请稍后" + this.loadingPoint.dots[i % this.loadingPoint.dots.length]);
        } catch (Exception e) {
            LogUtils.e("LoadingPoint", e.toString());
        }
    }

    LoadingPointUpdateListener(LoadingPoint loadingPoint, TextView textView) {
        this.loadingPoint = loadingPoint;
        this.textView = textView;
    }

}
