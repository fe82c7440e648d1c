/*
 * On any event it receives, posts the shared periodic check task to the UI thread handler with a
 * one-second delay. This restarts the chain that the background observer cancels, and the task's
 * own throttle then decides whether a check actually runs.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 从后台到前台，恢复Timer, 并延时进入任务
 */
class ForegroundEventObserver extends EventObserver {
    final ConfigCheckMgr mgr;

    ForegroundEventObserver(ConfigCheckMgr mgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.mgr = mgr;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        //延时1000ms执行任务
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mgr.checkTask, 1000);
    }
}
