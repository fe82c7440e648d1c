/*
 * Polls the playback position every 500 ms and passes it in milliseconds to the playback signal
 * controller. Polling continues while playing, or while the user is seeking, when no position is
 * pushed. Once playback stops, the loop ends until it is posted again.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.common.utils.MiscUtils;

class ProgressMsUpdateRunnable implements Runnable {
    final TXPlayerControlView view;

    ProgressMsUpdateRunnable(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.player == null) {
            return;
        }

        if (!view.isSeeking) {
            long curPosition = view.player.getCurrentPosition();
            // A zero duration is reported as position 0.
            if (0 == view.player.getDuration()) {
                curPosition = 0;
            }
            if (view.playbackSignalController != null) {
                view.playbackSignalController.updateProgressMs(curPosition);
            }

            if (view.player.getPlayState() == PlayerState.State_Playing) {
                MiscUtils.setTimeOut(this, 500);
            }
        } else {
            MiscUtils.setTimeOut(this, 500);
        }
    }
}
