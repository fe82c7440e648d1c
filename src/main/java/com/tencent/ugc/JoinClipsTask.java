/*
 * Decides whether the recorded clips are joined after a clip stops. They are joined on reaching
 * the max duration, with return code 2, or when a compose was requested, with code 0. A nonzero
 * join error is reported as a record failure.
 */
package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;

class JoinClipsTask implements Runnable {
    final GenerateThumbTask thumbTask;
    
    JoinClipsTask(final GenerateThumbTask thumbTask) {
        this.thumbTask = thumbTask;
    }
    
    @Override
    public void run() {
        TXCLog.i("TXUGCRecord", "stopRecordForClip, isReachedMaxDuration = " + this.thumbTask.record.isReachedMaxDuration + ", needCompose = " + this.thumbTask.record.needCompose);
        if (this.thumbTask.record.isReachedMaxDuration) {
            this.thumbTask.record.mRecordRetCode = 2;
            final int errorCode = this.thumbTask.record.quickJoiner();
            if (errorCode != 0) {
                this.thumbTask.record.callbackRecordFail(errorCode);
            }
        }
        else if (this.thumbTask.record.needCompose) {
            this.thumbTask.record.mRecordRetCode = 0;
            // Cleared before joining, so a later run does not join again for the same request.
            this.thumbTask.record.needCompose = false;
            final int errorCode = this.thumbTask.record.quickJoiner();
            if (errorCode != 0) {
                this.thumbTask.record.callbackRecordFail(errorCode);
            }
        }
    }
}
