/*
 * Handles the play, forward and backward buttons of the control view. Play/pause is posted to the
 * UI thread as a PlayPauseToggleRunnable. Seeking moves by controlTimeoutMs milliseconds, clamped
 * to the video, and reports which direction was clicked.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class PlayerControlClickListener implements View.OnClickListener {
    final TXPlayerControlView view;

    PlayerControlClickListener(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.player == null) {
            return;
        }

        // Clicks from any other view match no branch and are ignored.
        int id = v.getId();
        if (id == R.id.play_wrapper) {
            PlayPauseToggleRunnable runnable = new PlayPauseToggleRunnable(this);
            ThreadMgr.getInstance().getUIThreadHandler().post(runnable);
        } else if (id == R.id.seek_forward_wrapper) {
            long currentPos = view.player.getCurrentPosition();
            long duration = view.player.getDuration();
            // Clamped to the duration; for example, position 590000 with a step of 15000 in a
            // 600000 ms video seeks to 600000.
            long newPos = Math.min(currentPos + view.controlTimeoutMs, duration);
            view.player.seekTo(newPos);
            LiveVodViewReport.PlayerIndex.clickSeekForwardBackward(true);
        } else if (id == R.id.seek_backward_wrapper) {
            if (view.player == null) {
                return;
            }
            long currentPos = view.player.getCurrentPosition();
            // Clamped at zero; for example, position 4000 with a step of 15000 seeks to 0.
            long newPos = Math.max(0L, currentPos - view.controlTimeoutMs);
            view.player.seekTo(newPos);
            LiveVodViewReport.PlayerIndex.clickSeekForwardBackward(false);
        }

    }
}
