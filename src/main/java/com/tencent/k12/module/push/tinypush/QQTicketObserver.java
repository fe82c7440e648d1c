/*
 * Reacts to an event by asking the manager to refresh with the Qq ticket. The event key and
 * argument are ignored, so every event delivered here triggers onQqTicketRefresh.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class QQTicketObserver extends EventObserver {
    final TinyChannelMgr manager;

    QQTicketObserver(TinyChannelMgr tinyChannelMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        manager = tinyChannelMgr;
    }

    @Override
    public void onEvent(String key, Object arg) {
        LogUtils.i("TinyPushMgr", "mQQTicketObserver");
        manager.onQqTicketRefresh();
    }
}
