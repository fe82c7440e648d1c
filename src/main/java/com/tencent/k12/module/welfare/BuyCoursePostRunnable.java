/*
 * Broadcasts the web_buy_course event with no payload when run; WelfareFetchCallback posts it with
 * a delay after a welfare claim succeeds.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventMgr;

class BuyCoursePostRunnable implements Runnable {
    final WelfareFetchCallback callback;

    BuyCoursePostRunnable(WelfareFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("web_buy_course", null);
    }
}
