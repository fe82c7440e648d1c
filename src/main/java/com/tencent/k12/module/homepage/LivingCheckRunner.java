/*
 * Runs one delayed live check for FrameworkTabStateMgr after delayCheckLiving posts it on the UI
 * handler. With no data held it refetches; otherwise it refreshes the tab, counts a miss and
 * schedules the next check.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.utils.LogUtils;

class LivingCheckRunner implements Runnable {

    final FrameworkTabStateMgr manager;

    LivingCheckRunner(FrameworkTabStateMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Cleared first so that the delayCheckLiving call at the end is allowed to post again.
        manager.delayCheckScheduled = false;

        if (manager.homeData == null) {
            LogUtils.i("FrameworkTabStateMgr", "mCheckLivingRunner no homedata");
            manager.fetchUnreadMsg();
            return;
        }

        manager.updateUi();

        // 没有直播时计数并清空数据
        if (!manager.hasLivingCourse()) {
            manager.noLiveCount++;
            // Dropping the data makes the next run fetch fresh data instead of judging old data
            // again.
            manager.homeData = null;
        }

        manager.delayCheckLiving();
    }
}
