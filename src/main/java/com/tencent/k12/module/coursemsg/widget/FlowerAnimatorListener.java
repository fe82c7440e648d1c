/*
 * When the send-flower animator ends, loads an animated PNG from assets into the flower image and
 * then calls flowerViewOut on the view.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.animation.Animator;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.common.utils.LogUtils;

class FlowerAnimatorListener implements Animator.AnimatorListener {

    final SendFlowerAnimationView view;

    FlowerAnimatorListener(SendFlowerAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The asset is chosen by flowerNum: 3 to 5 uses flower_3, and anything else, including
        // values below 3 and 6 or more, uses flower_6; for example 4 gives flower_3 and 2 gives
        // flower_6.
        String apngPath = this.view.flowerNum >= 3 && this.view.flowerNum < 6
                ? "images/flower_apng/flower_3.png" : "images/flower_apng/flower_6.png";
        APNGDrawable drawable = APNGDrawable.fromAsset(this.view.rootView.getContext(), apngPath);
        view.flowerImageView.setImageDrawable(drawable);
        LogUtils.i(this.view.logTag, "1 mIsFlowerPlaying=%s" + this.view.playing);
        this.view.flowerViewOut();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
