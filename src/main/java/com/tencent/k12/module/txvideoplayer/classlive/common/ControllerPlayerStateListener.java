/*
 * Relays player state callbacks to a BaseController: preparing and loading both call onShow,
 * playing calls onHide, a finished seek calls onStop, pausing calls onPlay and finishing calls
 * onPause, each doing nothing else.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;

class ControllerPlayerStateListener extends BasePlayerStateListener {
    final BaseController controller;

    ControllerPlayerStateListener(BaseController c) {
        controller = c;
    }

    @Override
    public void onPreparing() {
        controller.onShow();
    }

    @Override
    public void onPlaying() {
        controller.onHide();
    }

    @Override
    public void onLoading() {
        controller.onShow();
    }

    @Override
    public void onSeekComplete() {
        controller.onStop();
    }

    @Override
    public void onPaused() {
        controller.onPlay();
    }

    @Override
    public void onFinished() {
        controller.onPause();
    }
}
