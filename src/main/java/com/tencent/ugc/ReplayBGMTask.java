/*
 * Loops the background music: when playback ends during recording, the same file is played again
 * over the same start and end range.
 */
package com.tencent.ugc;

import com.tencent.liteav.audio.TXCUGCBGMPlayer;

class ReplayBGMTask implements Runnable {
    final RecordBGMListener bgmListener;
    
    ReplayBGMTask(final RecordBGMListener bgmListener) {
        this.bgmListener = bgmListener;
    }
    
    @Override
    public void run() {
        // Only while still recording; otherwise the music stays stopped.
        if (this.bgmListener.record.mRecording) {
            TXCUGCBGMPlayer.getInstance().stopPlay();
            TXCUGCBGMPlayer.getInstance().playFromTime(this.bgmListener.record.mBGMStartTime, this.bgmListener.record.mBGMEndTime);
            TXCUGCBGMPlayer.getInstance().startPlay(this.bgmListener.record.mBGMPath, true);
        }
    }
}
