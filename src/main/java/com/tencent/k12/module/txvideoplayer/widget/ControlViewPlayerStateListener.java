/*
 * Keeps the control bar in step with player state changes. Playing re-enables the seek bar, loads
 * the duration and position in whole seconds, and starts progress polling. Pause and finish show
 * the play icon, and seek completion is passed on to the view.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class ControlViewPlayerStateListener extends BasePlayerStateListener {
    final TXPlayerControlView view;

    ControlViewPlayerStateListener(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void onPlaying() {
        // isTouching is false while playing and true after playback finishes. The gesture
        // controller gets the same flag, and SeekBarListener uses it to choose between play and
        // seekTo.
        view.isTouching = false;
        view.gestureController.setPlayFinished(view.isTouching);
        view.playButton.setBackgroundResource(view.pauseResId);
        view.seekBar.setEnabled(true);
        long allTime = view.player.getDuration();
        LogUtils.i("PlayControlView", "mEduVodPlayer.getDuration():" + allTime);
        view.allTimeView.setText(MiscUtils.formatTimeInMinute(allTime / 1000));
        // Seek bar units are seconds; for example, a duration of 125400 ms gives a max of 125.
        view.seekBar.setMax((int) allTime / 1000);
        long curTime = view.player.getCurrentPosition();
        view.seekBar.setProgress((int) curTime / 1000);
        // Started after max and progress are set, so polling begins from the current position.
        view.startProgressUpdates();
    }

    @Override
    public void onPaused() {
        view.playButton.setBackgroundResource(view.playResId);
    }

    @Override
    public void onSeekComplete() {
        view.onSeeked();
    }

    @Override
    public void onFinished() {
        view.isTouching = true;
        view.gestureController.setPlayFinished(view.isTouching);
        view.playButton.setBackgroundResource(view.playResId);
    }
}
