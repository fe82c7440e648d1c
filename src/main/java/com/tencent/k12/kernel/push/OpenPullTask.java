/*
 * Notifies EventMgr of "event_open_pull" with true; TinyPush.openUpReliableChannel posts it to the
 * UI thread.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.event.EventMgr;

final class OpenPullTask implements Runnable {

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_open_pull", true);
    }
}
