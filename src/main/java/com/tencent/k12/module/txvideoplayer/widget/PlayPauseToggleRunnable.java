/*
 * Toggles play and pause for the play button, posted to the UI thread. A playing player is marked
 * manually paused and paused, and a paused one is unmarked and resumed. Each change swaps the
 * button icon and reports the position.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.kernel.report.TXPlayerActivityReportHelper;

class PlayPauseToggleRunnable implements Runnable {
    final PlayerControlClickListener listener;

    PlayPauseToggleRunnable(PlayerControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.view.player == null) {
            return;
        }

        // Any other state, such as finished, is left unchanged.
        if (listener.view.player.getPlayState() == PlayerState.State_Playing) {
            listener.view.player.setManualPaused(true);
            listener.view.player.pause();
            listener.view.playButton.setBackgroundResource(listener.view.playResId);
            // Position is reported in whole seconds; for example, 65800 ms becomes 65.
            TXPlayerActivityReportHelper.clickPlayPause(false, listener.view.player.getCurrentPosition() / 1000);
        } else if (listener.view.player.getPlayState() == PlayerState.State_Paused) {
            listener.view.player.setManualPaused(false);
            listener.view.player.resume();
            listener.view.playButton.setBackgroundResource(listener.view.pauseResId);
            TXPlayerActivityReportHelper.clickPlayPause(true, listener.view.player.getCurrentPosition() / 1000);
        }
    }
}
