/*
 * Shrinks the Cocos GL view from full size to 0 over 100 ms, with the activity's animator listener
 * attached. It picks its pivot the same way as the maximize path, using the icon position or a
 * screen-derived point. If the back-to-background flag is set, it clears the flag and opens the
 * classroom activity without animating. On API 23 and lower it hides Cocos directly instead of
 * animating.
 */
package com.tencent.k12.subprocess.java;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

class MinimizeWindowRunnable implements Runnable {
    final K12CocosActivity activity;

    MinimizeWindowRunnable(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("K12CocosActivity", "minimizeWindow");
        // Checked before the flag, so with no GL view the flag stays set and nothing else happens.
        if (activity.mGLSurfaceView == null) {
            LogUtils.d("K12CocosActivity", "mGLSurfaceView == null");
            return;
        }
        // This path returns without hiding Cocos and starts the classroom activity instead of
        // moving this task back.
        if (K12CocosActivity.backToBackground) {
            LogUtils.d("K12CocosActivity", "从后台回来,跳过最小化动画");
            K12CocosActivity.backToBackground = false;
            Intent intent = new Intent(activity, ClassroomActivity.class);
            activity.startActivity(intent);
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //API level大于23，使用属性动画
            try {
                LogUtils.d("K12CocosActivity", "minimizeWindow,使用属性动画");
                // Zero or a negative value in either field selects the screen-based pivot below.
                if (activity.iconPivotX > 0 && activity.iconPivotY > 0) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The listener is added before start, so it receives every event of the run,
                    // including its end.
                    animatorSet.addListener(activity.animatorListener);
                    activity.mGLSurfaceView.setPivotX(activity.iconPivotX);
                    activity.mGLSurfaceView.setPivotY(activity.iconPivotY);
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleX", 1, 0).setDuration(100);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleY", 1, 0).setDuration(100);
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.start();
                } else {
                    int screenWidth = MiscUtils.getScreenWidth();
                    int screenHeight = MiscUtils.getScreenHeight();
                    // Makes width the longer side; for 1080 x 2340 the pivot becomes 327.6, 756,
                    // as in the maximize path.
                    if (screenHeight > screenWidth) {
                        int tmp = screenHeight;
                        screenHeight = screenWidth;
                        screenWidth = tmp;
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.addListener(activity.animatorListener);
                    activity.mGLSurfaceView.setPivotX((float) (screenWidth * 0.14));
                    activity.mGLSurfaceView.setPivotY((float) (screenHeight * 0.7));
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleX", 1, 0).setDuration(100);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleY", 1, 0).setDuration(100);
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.start();
                }
            } catch (Exception e) {
                // Failures are only logged; hideCocos is not called here.
                LogUtils.e("K12CocosActivity", "minimizeWindow属性动画异常, %s", e.getMessage());
            }
        } else {
            LogUtils.d("K12CocosActivity", "API level小于等于23，暂时先去掉缩放动画");
            // No animation runs at this API level, so hideCocos is called directly.
            activity.hideCocos();
        }
    }
}
