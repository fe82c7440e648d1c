package com.tencent.ugc;

class TXUGCRecord$2 implements Runnable {
    final TXUGCRecord this$0;
    
    TXUGCRecord$2(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Defers stopRecordForClip to whichever thread runs this.
     */
    @Override
    public void run() {
        this.this$0.stopRecordForClip();
    }
}
