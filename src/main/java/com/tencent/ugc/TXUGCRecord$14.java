package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.videoencoder.VideoEncoder;
import com.tencent.liteav.videoencoder.VideoEncoderListener;

class TXUGCRecord$14 implements Runnable {
    final VideoEncoder encoder;
    final TXUGCRecord this$0;
    
    TXUGCRecord$14(final TXUGCRecord this$0, final VideoEncoder encoder) {
        this.this$0 = this$0;
        this.encoder = encoder;
    }
    
    @Override
    public void run() {
        try {
            // Stops the encoder captured at construction; a null encoder is skipped.
            if (this.encoder != null) {
                this.encoder.stop();
                this.encoder.setListener((VideoEncoderListener)null);
            }
        }
        catch (Exception ex) {
            TXCLog.e("TXUGCRecord", "stop encoder failed.", ex);
        }
    }
}
