/*
 * Receives the outcome of joining recorded clips and maps it to a success or failure callback on
 * the record. It then detaches, stops and releases the joiner, clears the record's joiner field
 * and sets its state to 1.
 */
package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.videoediter.ffmpeg.QuickJoiner;
import com.tencent.rtmp.TXLog;

class RecordJoinerListener implements QuickJoiner.QuickJoinerListener {
    final TXUGCRecord record;
    
    RecordJoinerListener(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void onJoinerComplete(final QuickJoiner joiner, final int result, final String message) {
        // Result 0 means success; 1 maps to -7, -1 to -8 and -2 to -9; any other value gets no
        // callback.
        if (result == 0) {
            this.record.callbackRecordSuccess();
        }
        else if (result == 1) {
            this.record.callbackRecordFail(-7);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result cancel");
        }
        else if (result == -1) {
            this.record.callbackRecordFail(-8);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result verify fail");
        }
        else if (result == -2) {
            this.record.callbackRecordFail(-9);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result err");
        }
        // Cleanup runs for every result, including unmapped ones.
        joiner.setListener((QuickJoiner.QuickJoinerListener)null);
        joiner.stop();
        joiner.release();
        this.record.mTXFFQuickJoiner = null;
        this.record.mRecordState = 1;
    }
    
    @Override
    public void onJoinerProgress(final QuickJoiner joiner, final float progress) {
        // Progress is only logged.
        TXCLog.i("TXUGCRecord", "joiner progress " + progress);
    }
}
