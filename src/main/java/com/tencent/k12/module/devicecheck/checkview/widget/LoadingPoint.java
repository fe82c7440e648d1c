/*
 * Animates a status text with a looping count of dots. A ValueAnimator runs from 0 to 3 every
 * second without end, and its listener writes the matching dot pattern.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class LoadingPoint {

    String[] dots = new String[]{" . ",
            " . . ",
            " . . ."
    };

    private TextView textView;
    ValueAnimator animator;

    public LoadingPoint(TextView view) {
        textView = view;
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new LoadingPointUpdateListener(this, view));
        }
    }

    public void start() {

        animator.start();
    }

    public void stop() {
        // The listeners are removed here, so calling start after stop runs the animator without
        // changing the text.
        animator.cancel();
        animator.removeAllUpdateListeners();
    }
}
