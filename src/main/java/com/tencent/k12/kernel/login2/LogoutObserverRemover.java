/*
 * Runnable posted to the UI thread that logs and then removes the owning TinyLogoutTask's
 * logoutObserver from the "ev_Loginout" event through EventMgr.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;

class LogoutObserverRemover implements Runnable {

    final TinyLogoutResultObserver observer;

    LogoutObserverRemover(TinyLogoutResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        LogUtils.i("K12ChannelTinyLogout", "delay to delEventObserver");
        EventMgr.getInstance().delEventObserver("ev_Loginout", observer.task.logoutObserver);
    }
}
