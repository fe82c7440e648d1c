/*
 * Runnable that marks the shared AppRunTime as no longer in the foreground, then logs the new flag
 * value.
 */
package com.tencent.k12.kernel;

import com.tencent.k12.common.utils.LogUtils;

class PendingTask implements Runnable {
    final AppRunTime appRunTime;

    PendingTask(AppRunTime appRunTime) {
        this.appRunTime = appRunTime;
    }

    @Override
    public void run() {
        appRunTime.appForeground = false;
        LogUtils.i("AppRunTime", "AppLife background notify mIsAppForeGround = " + appRunTime.appForeground);
    }
}
