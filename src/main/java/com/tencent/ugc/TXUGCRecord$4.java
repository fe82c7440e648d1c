package com.tencent.ugc;

class TXUGCRecord$4 implements Runnable {
    /**
     * The progress value is fixed when the runnable is created.
     */
    final long progress;
    final TXUGCRecord this$0;
    
    TXUGCRecord$4(final TXUGCRecord this$0, final long progress) {
        this.this$0 = this$0;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        if (this.this$0.mVideoRecordListener != null) {
            this.this$0.mVideoRecordListener.onRecordProgress(this.progress);
        }
    }
}
