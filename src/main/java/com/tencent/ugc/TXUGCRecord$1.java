package com.tencent.ugc;

/**
 * Releases the video preprocessor, or does nothing when none exists.
 */
class TXUGCRecord$1 implements Runnable {
    final TXUGCRecord this$0;
    
    TXUGCRecord$1(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        if (this.this$0.mVideoPreprocessor != null) {
            this.this$0.mVideoPreprocessor.release();
        }
    }
}
