/*
 * Runnable that asks the splash activity to go to its next page with zero delay.
 */
package com.tencent.k12.kernel.login.activity;

class SplashGotoRunnable implements Runnable {

    final SplashActivity activity;

    SplashGotoRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gotoNextPageDelayed(0);
    }
}
