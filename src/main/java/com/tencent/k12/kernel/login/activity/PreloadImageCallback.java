/*
 * Called when the splash image preload finishes, whether or not it succeeded, and moves the splash
 * activity to the next page unless that already happened. The same hasEntered check guards
 * PreloadTimerRunnable, so whichever of the two runs first navigates and the other returns.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.splash.SplashMgr;

class PreloadImageCallback implements SplashMgr.IPreloadImageCallback {
    final StartupFinishObserver observer;

    PreloadImageCallback(StartupFinishObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onLoadResult(boolean result) {
        LogUtils.d("SplashActivity", "splash check: mStartupInitFinishObserver onEvent, preLoadImage onLoadResult, mHasGoneToNextPage = " + this.observer.activity.hasEntered);
        if (!this.observer.activity.hasEntered) {
            this.observer.activity.hasEntered = true;
            this.observer.activity.gotoNextPage();
        }
    }
}
