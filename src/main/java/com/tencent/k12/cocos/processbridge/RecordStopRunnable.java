/*
 * Notifies event_cocos_record_state listeners with false, the counterpart of RecordStartRunnable's
 * true.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.event.EventMgr;

final class RecordStopRunnable implements Runnable {

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_cocos_record_state", false);
    }
}
