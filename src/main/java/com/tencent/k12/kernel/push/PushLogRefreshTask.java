/*
 * Sends a "refreshPushLog" event with a null value only while PushLogUtils.logEnabled is true;
 * otherwise it does nothing.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.event.EventMgr;

final class PushLogRefreshTask implements Runnable {
    @Override
    public void run() {
        if (PushLogUtils.logEnabled) {
            EventMgr.getInstance().notify("refreshPushLog", null);
        }
    }
}
