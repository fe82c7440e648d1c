package com.tencent.ugc;

import com.tencent.liteav.audio.BGMPlayListener;

class TXUGCRecord$12 implements BGMPlayListener {
    final TXUGCRecord this$0;
    
    TXUGCRecord$12(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onPlayEnd(final int n) {
        if (this.this$0.mBGMNotify != null) {
            this.this$0.mBGMNotify.onBGMComplete(0);
        }
        // The restart is posted to mMainHandler, so it runs after onBGMComplete and checks
        // mRecording at that later point.
        this.this$0.mMainHandler.post(new TXUGCRecord$12$1(this));
    }
    
    @Override
    public void onPlayProgress(final long n, final long n2) {
        if (this.this$0.mBGMNotify != null) {
            this.this$0.mBGMNotify.onBGMProgress(n, n2);
        }
    }
    
    @Override
    public void onPlayStart() {
        // The stop flag is cleared whenever playback begins.
        this.this$0.mBGMPlayStop = false;
        if (this.this$0.mBGMNotify != null) {
            this.this$0.mBGMNotify.onBGMStart();
        }
    }
}
