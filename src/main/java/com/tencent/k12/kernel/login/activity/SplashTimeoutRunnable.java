/*
 * Timeout exit from the splash screen: unless the activity is already finishing, it opens the home
 * page directly and finishes the splash activity.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class SplashTimeoutRunnable implements Runnable {

    SplashTimeoutRunnable(SplashTimeoutPostRunnable timeoutPostRunnable) {
        this.parent = timeoutPostRunnable;
    }

    final SplashTimeoutPostRunnable parent;

    @Override
    public void run() {
        // This check avoids opening the home page again once another path has already left the
        // splash screen.
        if (!this.parent.activity.isFinishing()) {
            LogUtils.d("SplashActivity", "卡在闪屏页超过10s，走特殊逻辑进入首页");
            LocalUri.openPage("homepage");
            this.parent.activity.finishSelf2();
        }
    }
}
