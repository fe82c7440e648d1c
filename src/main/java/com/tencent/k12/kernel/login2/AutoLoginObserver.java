/*
 * Reacts to a login result event by telling its TinyAutoLoginTask to run the next task. It then
 * posts an AutoLoginObserverRemover to the UI thread, which unregisters the task's loginObserver
 * from "ev_Login".
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 自动登录的监听器
 */
class AutoLoginObserver extends EventObserver {

    final TinyAutoLoginTask task;

    AutoLoginObserver(TinyAutoLoginTask task, EventObserverHost host) {
        super(host);
        this.task = task;
    }

    @Override
    public void onEvent(String key, Object obj) {
        LogUtils.i("K12ChannelAutoLogin", "receive login result message, execute next login task");
        // The next task starts first, and the unregistering is queued afterwards. The removal
        // therefore runs later on the UI thread, not inside this callback.
        task.runNextTask();

        // remove this observer later on the UI thread
        ThreadMgr.postToUIThread(new AutoLoginObserverRemover(this));
    }
}
