/*
 * Runs one throttled update check and then reposts itself, forming the periodic chain started by
 * init and by the foreground observer.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.webapi.OfflinePackageMgr;

/**
 * 周期性的检查任务，这个任务将一直以周期的形式出现
 */
class PeriodicCheckTask implements Runnable {
    final ConfigCheckMgr mgr;
    PeriodicCheckTask(ConfigCheckMgr config) {
        this.mgr = config;
    }

    @Override
    public void run() {
        // lastCheckTime is set before the checks start, so a rerun within frequentIntervalMs is
        // refused. The repost below happens whether or not the check ran, and uses the interval
        // read in init.
        if (mgr.isCheckAllowed()) {
            mgr.lastCheckTime = System.currentTimeMillis();
            OfflinePackageMgr.getInstance().checkUpdate(false, null);
            CSCMgr.getInstance().checkUpdate(false);
        }
        //继续在下一个周期执行
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mgr.checkTask, mgr.checkIntervalMs);
    }
}
