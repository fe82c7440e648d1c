/*
 * Posted to the UI thread 200 ms after the home page builds its views, this task either asks
 * AppUpdateMgr to show its update UI or, when the update is already completed or the app is the
 * newest version, marks popup slot 2 as finished.
 */
package com.tencent.k12.module;

import com.tencent.k12.module.appupdate.AppUpdateMgr;
import com.tencent.k12.module.popup.PopupUtil;

class AppUpdateCheckTask implements Runnable {
    final HomePageActivity activity;

    AppUpdateCheckTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUpdateMgr appUpdateMgr = AppUpdateMgr.getInstance();
        if (appUpdateMgr.isCompleted() || appUpdateMgr.getUpdateResult().ordinal() == AppUpdateMgr.UpdateResult.Res_Been_Newest.ordinal()) { // 直接调用不展示
            PopupUtil.setDlgFinished(2, true);
        } else {
            appUpdateMgr.showUpdateUIIfNeed(false);
        }
    }
}
