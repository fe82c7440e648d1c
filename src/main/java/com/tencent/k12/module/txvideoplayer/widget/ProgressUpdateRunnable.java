/*
 * Polls the playback position every 500 ms and moves the seek bar to it in whole seconds. It keeps
 * polling while playing, or while the user drags; during a drag the thumb is left alone.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.common.utils.MiscUtils;

class ProgressUpdateRunnable implements Runnable {
    final TXPlayerControlView view;

    ProgressUpdateRunnable(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.player == null) {
            return;
        }

        if (!view.isSeeking) {
            long curPosition = view.player.getCurrentPosition();
            boolean isAtEnd = 0 == view.player.getDuration();
            // A zero duration puts the bar at 0; otherwise 12750 ms, for example, gives progress
            // 12.
            long newPosition = isAtEnd ? 0 : curPosition;
            view.seekBar.setProgress((int) newPosition / 1000);

            if (view.player.getPlayState() == PlayerState.State_Playing) {
                MiscUtils.setTimeOut(this, 500);
            }
        } else {
            MiscUtils.setTimeOut(this, 500);
        }
    }
}
