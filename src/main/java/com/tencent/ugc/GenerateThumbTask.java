/*
 * Writes a thumbnail for the record's current temporary video file, then hands control back to the
 * record's main handler by posting a JoinClipsTask.
 */
package com.tencent.ugc;

import android.text.TextUtils;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.VideoUtils;

class GenerateThumbTask implements Runnable {
    final String thumbPath;
    final TXUGCRecord record;
    
    GenerateThumbTask(final TXUGCRecord record, final String thumbPath) {
        this.record = record;
        this.thumbPath = thumbPath;
    }
    
    @Override
    public void run() {
        try {
            // Skips generation when either path is empty, and any exception is only logged.
            if (!TextUtils.isEmpty(this.record.mVideoFileCurTempPath) && !TextUtils.isEmpty(this.thumbPath)) {
                VideoUtils.generateVideoThumb(this.record.mVideoFileCurTempPath, this.thumbPath);
            }
        }
        catch (Exception ex) {
            TXCLog.e("TXUGCRecord", "gen video thumb failed.", ex);
        }
        // Posted even when the thumbnail failed or was skipped.
        this.record.mMainHandler.post(new JoinClipsTask(this));
    }
}
