/*
 * Reacts to a logout result event by telling its TinyLogoutTask to run the next task. It then
 * posts a LogoutObserverRemover to the UI thread, which unregisters the task's logoutObserver from
 * "ev_Loginout".
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class TinyLogoutResultObserver extends EventObserver {

    final TinyLogoutTask task;

    TinyLogoutResultObserver(TinyLogoutTask task, EventObserverHost host) {
        super(host);
        this.task = task;
    }

    @Override
    public void onEvent(String key, Object obj) {
        LogUtils.i("K12ChannelTinyLogout", "receive logout result message, execute next login task");
        // The next task starts before the removal is queued, and the removal runs later on the UI
        // thread rather than inside this callback.
        task.runNextTask();

        // remove this observer later on the UI thread
        ThreadMgr.postToUIThread(new LogoutObserverRemover(this));
    }
}
