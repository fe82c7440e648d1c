/*
 * Runnable that, whatever thread runs it, reposts the splash timeout handling as a
 * SplashTimeoutRunnable onto the UI thread.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.core.ThreadMgr;

class SplashTimeoutPostRunnable implements Runnable {

    final SplashActivity activity;

    SplashTimeoutPostRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        ThreadMgr.postToUIThread(new SplashTimeoutRunnable(this));
    }
}
