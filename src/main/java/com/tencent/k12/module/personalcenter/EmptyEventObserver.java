/*
 * Passes its host to EventObserver and ignores every event it receives; the home view reference is
 * only stored.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class EmptyEventObserver extends EventObserver
{
    final HomePageMyHomeLayoutView homeView;
    EmptyEventObserver(HomePageMyHomeLayoutView homeView, EventObserverHost host) {
        super(host);
        this.homeView = homeView;
    }

    @Override
    public void onEvent(String key, Object event)
    {
    }
}
