/*
 * Reruns the welfare flow through onWelfareClicked for every event delivered to it, without
 * checking the key or value, so the event it is registered for alone decides when a refresh
 * happens.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class WelfareRefreshEventObserver extends EventObserver {
    final WelfareCenter welfareCenter;

    WelfareRefreshEventObserver(WelfareCenter welfareCenter, EventObserverHost eventHost) {
        super(eventHost);
        this.welfareCenter = welfareCenter;
    }

    @Override
    public void onEvent(String key, Object value) {
        welfareCenter.onWelfareClicked();
    }
}
