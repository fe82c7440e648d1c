/*
 * Runnable that broadcasts web_buy_course with no payload; ReceiveWelfareCallback posts it to the
 * UI thread after a successful claim.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventMgr;

class BuyCourseTask implements Runnable {

    final ReceiveWelfareCallback receiveCallback;

    BuyCourseTask(ReceiveWelfareCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("web_buy_course", null);
    }
}
