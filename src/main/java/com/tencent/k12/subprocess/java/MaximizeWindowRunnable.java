/*
 * Plays a 200 ms scale-up of the Cocos GL view from 0 to 1 on both axes. The pivot is the stored
 * icon position when both coordinates are positive, and otherwise a point derived from the screen
 * size taken as landscape. The back-to-background flag is cleared first. The animation is skipped
 * when the view is missing or the API level is 23 or lower, and errors are only logged.
 */
package com.tencent.k12.subprocess.java;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class MaximizeWindowRunnable implements Runnable {
    final K12CocosActivity activity;

    MaximizeWindowRunnable(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Cleared before any early return, so every maximize resets the flag.
            K12CocosActivity.backToBackground = false;
            LogUtils.d("K12CocosActivity", "maximizeWindow");
            if (activity.mGLSurfaceView == null) {
                LogUtils.d("K12CocosActivity", "mGLSurfaceView == null");
                return;
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                LogUtils.d("K12CocosActivity", "API level小于等于23，暂时先去掉缩放动画");
                return;
            }

            LogUtils.d("K12CocosActivity", "maximizeWindow,使用属性动画");
            // Both must be positive; a zero in either unset int field selects the fallback pivot.
            if (activity.iconPivotX > 0 && activity.iconPivotY > 0) {
                AnimatorSet animatorSet = new AnimatorSet();
                activity.mGLSurfaceView.setPivotX(activity.iconPivotX);
                activity.mGLSurfaceView.setPivotY(activity.iconPivotY);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleX", 0, 1).setDuration(200);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleY", 0, 1).setDuration(200);
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.start();
            } else {
                int screenWidth = MiscUtils.getScreenWidth();
                int screenHeight = MiscUtils.getScreenHeight();
                // Makes width the longer side, so the pivot is worked out for landscape.
                if (screenHeight > screenWidth) {
                    int tmp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = tmp;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                // Example: a 1080 x 2340 screen swaps to 2340 x 1080, giving pivot X = 2340 * 0.14
                // = 327.6 and Y = 1080 * 0.7 = 756.
                activity.mGLSurfaceView.setPivotX((float) (screenWidth * 0.14));
                activity.mGLSurfaceView.setPivotY((float) (screenHeight * 0.7));
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleX", 0, 1).setDuration(200);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.mGLSurfaceView, "scaleY", 0, 1).setDuration(200);
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.start();
            }
        } catch (Exception e) {
            LogUtils.e("K12CocosActivity", "maximizeWindow exception, %s", e.getMessage());
        }
    }
}
