/*
 * Delivers one recording progress value, fixed at construction, to the record's listener; nothing
 * happens if no listener is set.
 */
package com.tencent.ugc;

class RecordProgressTask implements Runnable {
    final long progress;
    final TXUGCRecord record;
    
    RecordProgressTask(final TXUGCRecord record, final long progress) {
        this.record = record;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        if (this.record.mVideoRecordListener != null) {
            this.record.mVideoRecordListener.onRecordProgress(this.progress);
        }
    }
}
