/*
 * Forwards background music start, progress and end to the record's optional BGM listener. On end
 * it also posts ReplayBGMTask to the main handler, which restarts the music if recording
 * continues.
 */
package com.tencent.ugc;

import com.tencent.liteav.audio.BGMPlayListener;

class RecordBGMListener implements BGMPlayListener {
    final TXUGCRecord record;
    
    RecordBGMListener(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void onPlayEnd(final int errCode) {
        if (this.record.mBGMNotify != null) {
            // Completion is reported as 0 whatever errCode the player gave.
            this.record.mBGMNotify.onBGMComplete(0);
        }
        this.record.mMainHandler.post(new ReplayBGMTask(this));
    }
    
    @Override
    public void onPlayProgress(final long progressMs, final long durationMs) {
        if (this.record.mBGMNotify != null) {
            this.record.mBGMNotify.onBGMProgress(progressMs, durationMs);
        }
    }
    
    @Override
    public void onPlayStart() {
        this.record.mBGMPlayStop = false;
        if (this.record.mBGMNotify != null) {
            this.record.mBGMNotify.onBGMStart();
        }
    }
}
