package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;

class TXUGCRecord$8$1 implements Runnable {
    final TXUGCRecord$8 this$1;
    
    TXUGCRecord$8$1(final TXUGCRecord$8 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        TXCLog.i("TXUGCRecord", "stopRecordForClip, isReachedMaxDuration = " + this.this$1.this$0.isReachedMaxDuration + ", needCompose = " + this.this$1.this$0.needCompose);
        // Reaching max duration takes priority and sets mRecordRetCode 2, leaving needCompose
        // untouched.
        if (this.this$1.this$0.isReachedMaxDuration) {
            this.this$1.this$0.mRecordRetCode = 2;
            final int errorCode = this.this$1.this$0.quickJoiner();
            // A nonzero quickJoiner result is reported directly as the failure code.
            if (errorCode != 0) {
                this.this$1.this$0.callbackRecordFail(errorCode);
            }
        }
        else if (this.this$1.this$0.needCompose) {
            this.this$1.this$0.mRecordRetCode = 0;
            // needCompose is cleared before joining, so a later run does not join again.
            this.this$1.this$0.needCompose = false;
            final int errorCode = this.this$1.this$0.quickJoiner();
            if (errorCode != 0) {
                this.this$1.this$0.callbackRecordFail(errorCode);
            }
        }
    }
}
