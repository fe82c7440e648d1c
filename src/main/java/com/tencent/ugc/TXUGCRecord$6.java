package com.tencent.ugc;

import android.os.Bundle;

class TXUGCRecord$6 implements Runnable {
    final Bundle param;
    /**
     * The event id and bundle are delivered unchanged; they are dropped when no listener is set.
     */
    final int eventId;
    final TXUGCRecord this$0;
    
    TXUGCRecord$6(final TXUGCRecord this$0, final int eventId, final Bundle param) {
        this.this$0 = this$0;
        this.eventId = eventId;
        this.param = param;
    }
    
    @Override
    public void run() {
        if (this.this$0.mVideoRecordListener != null) {
            this.this$0.mVideoRecordListener.onRecordEvent(this.eventId, this.param);
        }
    }
}
