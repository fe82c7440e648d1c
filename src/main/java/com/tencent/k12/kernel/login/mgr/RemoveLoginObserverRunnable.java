/*
 * Queued by AutoLoginEventObserver; when run, it unregisters the auto-login task's observer from
 * ev_Login.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;

class RemoveLoginObserverRunnable implements Runnable {
    final AutoLoginEventObserver observer;

    RemoveLoginObserverRunnable(AutoLoginEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        LogUtils.i("WnsAutoLoginTask.AutoLogin", "delay to delEventObserver");
        // Reads the task's observer field, which holds the same instance WnsAutoLoginTask
        // registered for ev_Login.
        EventMgr.getInstance().delEventObserver("ev_Login", this.observer.task.observer);
    }
}
