/*
 * Listens to a tween animation and, once it ends, logs the event and hides the Cocos activity by
 * moving its task to the back; start and repeat events are ignored.
 */
package com.tencent.k12.subprocess.java;

import android.util.Log;
import android.view.animation.Animation;

class CocosAnimationListener implements Animation.AnimationListener {
    final K12CocosActivity activity;

    CocosAnimationListener(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d("K12CocosActivity", "补间动画, cocos_scale_minimize animation end");
        activity.hideCocos();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
