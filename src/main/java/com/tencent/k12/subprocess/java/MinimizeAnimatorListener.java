package com.tencent.k12.subprocess.java;

import android.animation.Animator;
import android.util.Log;

/**
 * Carried by the minimize animator set only. When the shrink ends, the task moves back through
 * hideCocos.
 */
class MinimizeAnimatorListener implements Animator.AnimatorListener {
    final K12CocosActivity activity;

    MinimizeAnimatorListener(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("K12CocosActivity", "属性动画, minimize animation end");
        activity.hideCocos();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
