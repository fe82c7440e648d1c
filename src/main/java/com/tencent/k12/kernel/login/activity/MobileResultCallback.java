/*
 * Receives the mobile lookup result for the splash screen; on success it posts
 * NotifyGetMobileRunnable to the UI thread after 1000 ms, and a failure does nothing.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;

class MobileResultCallback implements OEDMobileInstance.IGetMobileCallback {
    final SplashActivity activity;

    MobileResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            ThreadMgr.postToUIThread(new NotifyGetMobileRunnable(this), 1000L);
        }
    }
}
