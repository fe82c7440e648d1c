/*
 * Waits for the "ev_mobile_guide" event, ignoring every other key, and then starts the presenter's
 * dialog check; showDialogIfNeedAfterWelfare registers it.
 */
package com.tencent.k12.module.mobile.presenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class GuideEventObserver extends EventObserver {

    final MobileSupportPresenter presenter;

    GuideEventObserver(MobileSupportPresenter presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String key, Object obj) {
        if (!"ev_mobile_guide".equals(key)) return;
        presenter.showDialogIfNeed();
    }
}
