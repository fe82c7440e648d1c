/*
 * Wraps stopRecordForClip in a Runnable so that it can be posted or scheduled.
 */
package com.tencent.ugc;

class StopRecordForClipTask implements Runnable {
    final TXUGCRecord record;
    
    StopRecordForClipTask(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void run() {
        this.record.stopRecordForClip();
    }
}
