/*
 * Delayed task that asks the activity to hide its splash loading view.
 */
package com.tencent.k12.subprocess.java;

class HideSplashRunnable implements Runnable {
    final K12CocosActivity activity;

    HideSplashRunnable(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideSplash();
    }
}
