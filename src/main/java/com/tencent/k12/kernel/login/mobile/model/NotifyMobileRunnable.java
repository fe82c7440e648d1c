/*
 * Broadcasts the "ev_get_mobile" event with no payload, telling observers that new carrier number
 * data has been stored.
 */
package com.tencent.k12.kernel.login.mobile.model;

import com.tencent.k12.common.event.EventMgr;

class NotifyMobileRunnable implements Runnable {
    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_get_mobile", null);
    }
}
