package com.tencent.ugc;

class TXUGCRecord$3 implements Runnable {
    final TXUGCRecord this$0;
    
    TXUGCRecord$3(final TXUGCRecord this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // Reports a generic failure with retCode -1; nothing is sent when no record listener is
        // set.
        final TXRecordCommon.TXRecordResult txRecordResult = new TXRecordCommon.TXRecordResult();
        txRecordResult.descMsg = "record video failed";
        txRecordResult.retCode = -1;
        if (this.this$0.mVideoRecordListener != null) {
            this.this$0.mVideoRecordListener.onRecordComplete(txRecordResult);
        }
    }
}
