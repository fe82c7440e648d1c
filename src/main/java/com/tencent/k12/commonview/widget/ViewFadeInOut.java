/*
 * Offers one-shot view animations as static helpers: fade in, fade out after a delay, horizontal
 * slide, slide right and down, and a short pulse in scale. Each call builds and starts its own
 * animator at once. Callers chain steps through the optional listener.
 */
package com.tencent.k12.commonview.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tencent.k12.common.utils.Utils;

/**
 * 送花、奖励等提示的渐显、渐隐和移动动画
 */
public class ViewFadeInOut {

    /**
     * 透明度从0渐变到1
     */
    public static void viewFadeIn(View view, long duration) {
        // Made visible first, because an alpha animation on a hidden view shows nothing.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration).start();
    }

    /**
     * 水平移动 fromX → toX（px）
     */
    public static void flowerViewMoveHorizon(View view, long duration, float fromX, float toX, Animator.AnimatorListener listener) {
        // fromX and toX are absolute translation values, so the move does not start from the
        // view's current offset.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 等待 startDelay 后在 duration 内渐隐
     */
    public static void flowerViewInOut(View view, long duration, long startDelay, Animator.AnimatorListener listener) {
        // Only alpha changes; the view stays VISIBLE at alpha 0 unless a listener hides it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 向右下方移动 (right, down) dp
     */
    public static void exchangeFlowerNumViewMoveRightLower(View view, int right, int down, long duration, long startDelay, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Both moves start from zero translation, so any earlier offset jumps back before the
        // move; right and down are given in dp and converted to pixels.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, Utils.dp2px(right)),
                ObjectAnimator.ofFloat(view, "translationY", 0, Utils.dp2px(down)));
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * 数字变化时的放大再还原
     */
    public static class NumberAnim {
        public void showAnimator(View view) {
            AnimatorSet set = new AnimatorSet();
            // Keyframes 1, 1.3, 1 grow the view by 30% and return it within the 300ms.
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f));
            set.setDuration(300);
            set.start();
        }
    }
}
