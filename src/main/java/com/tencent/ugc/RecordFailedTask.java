/*
 * Reports a failed recording by sending the record's listener a result with code -1 and a fixed
 * message.
 */
package com.tencent.ugc;

class RecordFailedTask implements Runnable {
    final TXUGCRecord record;
    
    RecordFailedTask(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void run() {
        final TXRecordCommon.TXRecordResult txRecordResult = new TXRecordCommon.TXRecordResult();
        txRecordResult.descMsg = "record video failed";
        txRecordResult.retCode = -1;
        // With no listener the result is dropped.
        if (this.record.mVideoRecordListener != null) {
            this.record.mVideoRecordListener.onRecordComplete(txRecordResult);
        }
    }
}
