package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.videoediter.ffmpeg.QuickJoiner;
import com.tencent.rtmp.TXLog;

class TXUGCRecord$7 implements QuickJoiner.QuickJoinerListener {
    final TXUGCRecord this$0;
    
    TXUGCRecord$7(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onJoinerComplete(final QuickJoiner joiner, final int result, final String message) {
        // Results map to failure codes: 1 to -7, -1 to -8, -2 to -9; any other result reports
        // nothing.
        if (result == 0) {
            this.this$0.callbackRecordSuccess();
        }
        else if (result == 1) {
            this.this$0.callbackRecordFail(-7);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result cancel");
        }
        else if (result == -1) {
            this.this$0.callbackRecordFail(-8);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result verify fail");
        }
        else if (result == -2) {
            this.this$0.callbackRecordFail(-9);
            TXLog.e("TXUGCRecord", "quickJoiner, quick joiner result err");
        }
        // Cleanup runs for every result: the listener is detached before stop and release, then
        // the reference is cleared and mRecordState set to 1.
        joiner.setListener((QuickJoiner.QuickJoinerListener)null);
        joiner.stop();
        joiner.release();
        this.this$0.mTXFFQuickJoiner = null;
        this.this$0.mRecordState = 1;
    }
    
    @Override
    public void onJoinerProgress(final QuickJoiner joiner, final float progress) {
        TXCLog.i("TXUGCRecord", "joiner progress " + progress);
    }
}
