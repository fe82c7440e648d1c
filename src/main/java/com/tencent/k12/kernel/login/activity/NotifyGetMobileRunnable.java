/*
 * Broadcasts the ev_get_mobile event with no payload through EventMgr, so registered observers can
 * react to the fetched mobile result.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventMgr;

class NotifyGetMobileRunnable implements Runnable {
    final MobileResultCallback parent;

    NotifyGetMobileRunnable(MobileResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_get_mobile", null);
    }
}
