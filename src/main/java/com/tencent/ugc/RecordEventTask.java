/*
 * Forwards a record event id and its Bundle to the record's listener when run.
 */
package com.tencent.ugc;

import android.os.Bundle;

class RecordEventTask implements Runnable {
    final Bundle param;
    final int eventId;
    final TXUGCRecord record;
    
    RecordEventTask(final TXUGCRecord record, final int eventId, final Bundle param) {
        this.record = record;
        this.eventId = eventId;
        this.param = param;
    }
    
    @Override
    public void run() {
        // The listener is read at run time, so if it is null then the event is dropped.
        if (this.record.mVideoRecordListener != null) {
            this.record.mVideoRecordListener.onRecordEvent(this.eventId, this.param);
        }
    }
}
