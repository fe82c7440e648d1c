/*
 * Forwards every event it receives to the manager's onMobileTicketRefresh, ignoring the event key
 * and argument.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class TinyChannelRefreshObserver extends EventObserver {

    /**
     * Manager whose mobile ticket refresh is triggered on each event.
     */
    final TinyChannelMgr manager;

    TinyChannelRefreshObserver(TinyChannelMgr tinyChannelMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.manager = tinyChannelMgr;
    }

    @Override
    public void onEvent(String key, Object arg) {
        manager.onMobileTicketRefresh();
    }
}
