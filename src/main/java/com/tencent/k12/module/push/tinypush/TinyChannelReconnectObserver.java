/*
 * Forwards every event it receives to the manager's onWxTicketRefresh, ignoring the event key and
 * argument.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class TinyChannelReconnectObserver extends EventObserver {
    /**
     * Manager whose Wx ticket refresh is triggered on each event.
     */
    final TinyChannelMgr manager;

    TinyChannelReconnectObserver(TinyChannelMgr tinyChannelMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.manager = tinyChannelMgr;
    }

    @Override
    public void onEvent(String key, Object arg) {
        manager.onWxTicketRefresh();
    }
};
