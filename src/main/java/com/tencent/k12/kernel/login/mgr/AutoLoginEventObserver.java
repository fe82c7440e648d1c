/*
 * Observes ev_Login for one WnsAutoLoginTask. Any event, success or failure, ends that task so the
 * next login task can run, and then the observer's removal is queued.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class AutoLoginEventObserver extends EventObserver {
    final WnsAutoLoginTask task;

    AutoLoginEventObserver(WnsAutoLoginTask task, EventObserverHost host) {
        super(host);
        this.task = task;
    }

    @Override
    public void onEvent(String str, Object data) {
        LogUtils.i("WnsAutoLoginTask.AutoLogin", "receive login result message, execute next login task");
        this.task.notifyEnd();
        // Removal is deferred to a later UI-thread turn rather than done inside this event
        // callback.
        ThreadMgr.postToUIThread(new RemoveLoginObserverRunnable(this));
    }
}
