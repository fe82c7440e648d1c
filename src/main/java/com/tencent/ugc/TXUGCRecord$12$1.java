package com.tencent.ugc;

import com.tencent.liteav.audio.TXCUGCBGMPlayer;

class TXUGCRecord$12$1 implements Runnable {
    final TXUGCRecord$12 this$1;
    
    TXUGCRecord$12$1(final TXUGCRecord$12 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Restarts background music between the stored start and end times, only while recording
        // is still active.
        if (this.this$1.this$0.mRecording) {
            TXCUGCBGMPlayer.getInstance().stopPlay();
            TXCUGCBGMPlayer.getInstance().playFromTime(this.this$1.this$0.mBGMStartTime, this.this$1.this$0.mBGMEndTime);
            TXCUGCBGMPlayer.getInstance().startPlay(this.this$1.this$0.mBGMPath, true);
        }
    }
}
