/*
 * Timer path to the next splash page: when run, it navigates only if hasEntered is still false,
 * setting the flag first so a later preload result does not navigate again.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.utils.LogUtils;

class PreloadTimerRunnable implements Runnable {
    final SplashActivity activity;

    PreloadTimerRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.d("SplashActivity", "splash check: mStartupInitFinishObserver onEvent, preLoadImage mPreLoadSplashImgTimerRunnable, mHasGoneToNextPage = " + activity.hasEntered);
        if (!activity.hasEntered) {
            activity.hasEntered = true;
            activity.gotoNextPage();
        }
    }
}
