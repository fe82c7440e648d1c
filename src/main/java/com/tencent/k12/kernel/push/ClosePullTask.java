/*
 * Notifies EventMgr of the "event_open_pull" event with the value false.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.event.EventMgr;

final class ClosePullTask implements Runnable {
    @Override
    public void run() {
        EventMgr.getInstance().notify("event_open_pull", false);
    }
}
