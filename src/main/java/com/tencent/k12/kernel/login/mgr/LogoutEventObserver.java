/*
 * Waits for the logout result event, then lets its LogoutTask finish and schedules removal of that
 * task's observer on the UI thread.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class LogoutEventObserver extends EventObserver {
    final LogoutTask task;

    LogoutEventObserver(LogoutTask task, EventObserverHost host) {
        super(host);
        this.task = task;
    }

    @Override
    public void onEvent(String s, Object o) {
        LogUtils.i("LoginTask.Logout", "receive logout result message, execute next login task");
        task.notifyEnd();
        // Removal is posted to run later rather than being done from within this callback.
        ThreadMgr.postToUIThread(new LogoutObserverRemover(this));
    }
}
