/*
 * Handles one home-data fetch for FrameworkTabStateMgr. It stores the data, refreshes the tab and
 * dialog, updates the no-live counter and asks for the next delayed check. A null result is logged
 * and dropped, and no check is scheduled from this call.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;

class UnreadMsgFetchListener implements HomeDataFetcher.OnDataFetchListener {

    final FrameworkTabStateMgr manager;

    UnreadMsgFetchListener(FrameworkTabStateMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onFetched(HomeDataFetcher.HomeData data) {
        if (data == null) {
            LogUtils.i("FrameworkTabStateMgr", "unreadmsg data is null");
            return;
        }

        manager.homeData = data;
        manager.updateUi();

        if (manager.hasLivingCourse()) {
            // A live course resets the counter so that checks continue; two misses in a row, from
            // fetches or timer runs, stop them.
            manager.noLiveCount = 0;
        } else {
            manager.noLiveCount++;
        }

        manager.delayCheckLiving();
    }
}
