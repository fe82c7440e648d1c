/*
 * Notifies event_cocos_record_state listeners with true, the counterpart of RecordStopRunnable's
 * false.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.event.EventMgr;

final class RecordStartRunnable implements Runnable {

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_cocos_record_state", true);
    }
}
