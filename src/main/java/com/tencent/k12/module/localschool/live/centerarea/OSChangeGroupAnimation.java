/*
 * Runs a one-second vertical swap of two views. The entering view slides up from one view-height
 * below into place, while the exiting view slides up and out by the same height. Both translations
 * report back to this object. The single registered AnimationListener is notified only after every
 * translation has ended, so callers receive one group-end callback per swap.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.tencent.k12.common.utils.LogUtils;

public class OSChangeGroupAnimation implements Animation.AnimationListener {

    private AnimationSet enterSet;
    private AnimationSet exitSet;
    private Animation enterAnim;
    private Animation exitAnim;

    private AnimationListener endListener;

    public void startChangeGroupAnim(View enterView, View exitView) {
        // Uses the taller view so both travel the same distance. For example, heights of 300 and
        // 280 give a 300-pixel shift for each view.
        int height = Math.max(enterView.getHeight(), exitView.getHeight());
        //为进入的view设置动画
        enterSet = new AnimationSet(true);
        enterAnim = new TranslateAnimation(0f, 0f, height, 0f);
        enterSet.addAnimation(enterAnim);
        // Both translations share this object as listener, so onAnimationEnd can be reached from
        // either one, and the group callback waits for both.
        enterAnim.setAnimationListener(this);
        enterSet.setDuration(1000);
        enterView.startAnimation(enterSet);

        //为退出的view设置动画
        exitSet = new AnimationSet(true);
        exitAnim = new TranslateAnimation(0f, 0f, 0f, -height);
        exitSet.addAnimation(exitAnim);
        exitAnim.setAnimationListener(this);
        exitSet.setDuration(1000);
        exitView.startAnimation(exitSet);
    }

    public void setAnimationListener(AnimationListener listener) {
        endListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogUtils.i("GroupAnimView", "onAnimationEnd");
        // Fires only when no checked animation is still running and a listener has been
        // registered.
        if (allAnimationsEnded(enterAnim, exitAnim) && endListener != null) {
            endListener.onGroupAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Returns false at the first animation that has not ended. A null entry stops the scan and the
     * rest count as ended, so with both entries null the method returns true.
     */
    private boolean allAnimationsEnded(Animation... animations) {
        for (int i = 0; i < animations.length; ++i) {
            if (animations[i] == null) {
                break;
            }
            if (!animations[i].hasEnded()) {
                LogUtils.i("GroupAnimView", "%s is not end", animations[i]);
                return false;
            }
        }

        return true;
    }
}
