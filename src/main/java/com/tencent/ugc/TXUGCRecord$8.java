package com.tencent.ugc;

import android.text.TextUtils;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.VideoUtils;

class TXUGCRecord$8 implements Runnable {
    final String thumbPath;
    final TXUGCRecord this$0;
    
    TXUGCRecord$8(final TXUGCRecord this$0, final String thumbPath) {
        this.this$0 = this$0;
        this.thumbPath = thumbPath;
    }
    
    @Override
    public void run() {
        try {
            // A thumbnail is made only when both the temp video path and the thumb path are
            // non-empty.
            if (!TextUtils.isEmpty(this.this$0.mVideoFileCurTempPath) && !TextUtils.isEmpty(this.thumbPath)) {
                VideoUtils.generateVideoThumb(this.this$0.mVideoFileCurTempPath, this.thumbPath);
            }
        }
        catch (Exception ex) {
            TXCLog.e("TXUGCRecord", "gen video thumb failed.", ex);
        }
        // Posted even when thumbnail generation fails, so clip stopping always continues on
        // mMainHandler.
        this.this$0.mMainHandler.post(new TXUGCRecord$8$1(this));
    }
}
