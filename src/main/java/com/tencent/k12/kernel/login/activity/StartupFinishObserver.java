/*
 * Reacts to the ev_startup_total_finish event with two routes to the next page: the activity's
 * nextPageRunnable, posted to a background thread after 3000 ms, and a splash image preload whose
 * callback navigates when it is done. Other event keys are ignored.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.splash.SplashMgr;

class StartupFinishObserver extends EventObserver {

    final SplashActivity activity;

    StartupFinishObserver(SplashActivity activity, EventObserverHost observerHost) {
        super(observerHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object param) {
        if (TextUtils.equals(key, "ev_startup_total_finish")) {
            LogUtils.d("SplashActivity", "splash check: mStartupInitFinishObserver onEvent");
            ThreadMgr.postToSubThread(activity.nextPageRunnable, 3000L);
            SplashMgr.getInstance().preLoadImage(new PreloadImageCallback(this));
        }
    }
}
