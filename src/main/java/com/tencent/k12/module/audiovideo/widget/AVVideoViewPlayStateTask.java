/*
 * Runnable that carries a play state captured at construction and logs it when run. Only state 2
 * goes further: it hides the video view's classBeginView and calls setClassStatusAnimation(2,
 * false).
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class AVVideoViewPlayStateTask implements Runnable {

    final AVVideoView videoView;
    final int         playState;

    AVVideoViewPlayStateTask(AVVideoView videoView, int playState) {
        this.videoView = videoView;
        this.playState = playState;
    }

    @Override
    public void run() {
        LogUtils.d("AVVideoView", "mMediaPlayer play, state = %d", playState);
        // Every other state is only logged and leaves the views unchanged.
        if (playState == 2) {
            videoView.classBeginView.setVisibility(View.GONE);
            videoView.setClassStatusAnimation(2, false);
        }
    }
}
