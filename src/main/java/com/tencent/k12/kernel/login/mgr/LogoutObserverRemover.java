/*
 * Unregisters the logout observer from ev_Loginout when run. It removes
 * observer.task.eventObserver, the instance the task holds, not the observer field itself.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;

class LogoutObserverRemover implements Runnable {
    final LogoutEventObserver observer;

    LogoutObserverRemover(LogoutEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        LogUtils.i("LoginTask.Logout", "delay to delEventObserver");
        EventMgr.getInstance().delEventObserver("ev_Loginout", this.observer.task.eventObserver);
    }
}
