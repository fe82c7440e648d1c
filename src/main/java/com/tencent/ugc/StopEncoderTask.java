/*
 * Stops a video encoder when run and detaches its listener, logging any exception instead of
 * letting it escape the thread that runs the task.
 */
package com.tencent.ugc;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.videoencoder.VideoEncoder;
import com.tencent.liteav.videoencoder.VideoEncoderListener;

class StopEncoderTask implements Runnable {
    final VideoEncoder encoder;
    final TXUGCRecord record;
    
    StopEncoderTask(final TXUGCRecord record, final VideoEncoder encoder) {
        this.record = record;
        this.encoder = encoder;
    }
    
    @Override
    public void run() {
        try {
            // Stops the encoder captured at construction; a null encoder is skipped.
            if (this.encoder != null) {
                this.encoder.stop();
                // The listener is cleared only after stop returns, so if stop throws, the listener
                // stays attached.
                this.encoder.setListener((VideoEncoderListener)null);
            }
        }
        catch (Exception ex) {
            TXCLog.e("TXUGCRecord", "stop encoder failed.", ex);
        }
    }
}
