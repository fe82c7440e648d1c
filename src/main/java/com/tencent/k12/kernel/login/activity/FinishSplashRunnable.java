/*
 * Runnable that finishes the splash activity, skipping the call when the activity is already
 * finishing so finish is not repeated.
 */
package com.tencent.k12.kernel.login.activity;

class FinishSplashRunnable implements Runnable {

    final SplashActivity activity;

    FinishSplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
