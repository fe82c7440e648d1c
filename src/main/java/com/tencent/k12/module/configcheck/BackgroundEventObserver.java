/*
 * Cancels the periodic config check when it receives an event. It removes every pending post of
 * the manager's shared check task from the UI thread handler, which ends the self-reposting chain
 * until something posts the task again.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 退到后台，关闭Timer
 */
class BackgroundEventObserver extends EventObserver {
    final ConfigCheckMgr mgr;
    BackgroundEventObserver(ConfigCheckMgr mgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.mgr = mgr;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(mgr.checkTask);
    }
}
