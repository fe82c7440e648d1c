/*
 * Recovery step for a startup that stalls on the splash screen. It starts an image preload with no
 * callback. If the splash activity is still current while startup tasks remain unfinished, it
 * reports those tasks in real time and fires the startup finish event itself, so
 * StartupFinishObserver can continue navigation.
 */
package com.tencent.k12.kernel.login.activity;

import android.app.Activity;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.splash.SplashMgr;

class StartupErrorRunnable implements Runnable {
    final SplashActivity activity;

    StartupErrorRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashMgr.getInstance().preLoadImage(null);
        Activity ac = AppRunTime.getInstance().getCurrentActivity();
        // Still on the splash screen with unfinished startup tasks: report and force the finish event
        if (ac != null && ac instanceof SplashActivity && !StartupInitialController.isAllTaskFinished()) {
            LogUtils.i("SplashActivity", "startup error, force notify startup_total_finish");
            Report.customDataBulider().addParam("unfinish", StartupInitialController.getAllUnfinishedTask()).
                    setIsRealTime(true).submit("startup_splash_failed");
            EventMgr.getInstance().notify("ev_startup_total_finish", null);
        }
    }
}
