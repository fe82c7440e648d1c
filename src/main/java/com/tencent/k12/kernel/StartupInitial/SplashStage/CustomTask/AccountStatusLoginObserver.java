/*
 * Passes an event notification on to the owning account-status step: each onEvent logs the event
 * name and asks the owner to query the account status.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class AccountStatusLoginObserver extends EventObserver {
    final StartupInitGetAccountStatus owner;

    AccountStatusLoginObserver(StartupInitGetAccountStatus startupInitGetAccountStatus, EventObserverHost host) {
        super(host);
        this.owner = startupInitGetAccountStatus;
    }

    @Override
    public void onEvent(String event, Object object) {
        LogUtils.d("StartupInitGetAccountStatus", "notify login, eventName:%s", event);
        // The event payload is ignored, because only the fact that the event fired matters.
        owner.getAccountStatus();
    }
}
