/*
 * Resumes the main player when the picture-in-picture player is already playing and the main one
 * sits paused or loading. Any other pairing of states leaves both players untouched.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.utils.EduLog;

class PipSyncResumeTask implements Runnable {
    private static final String TAG = "PosSyncer";

    final PosSyncer syncer;
    final IMediaPlayer mainPlayer;
    final IMediaPlayer pipPlayer;

    PipSyncResumeTask(PosSyncer syncer, IMediaPlayer mainPlayer, IMediaPlayer pipPlayer) {
        this.syncer = syncer;
        this.mainPlayer = mainPlayer;
        this.pipPlayer = pipPlayer;
    }

    @Override
    public void run() {
        final PlayerState playerState = mainPlayer.getPlayState();
        final PlayerState pipPlayerState = pipPlayer.getPlayState();
        EduLog.i(TAG, "pausePipVideoAWhile, resume pipVideo, mainPlayerState=%d, pipPlayerState=%d", pipPlayerState.ordinal(), playerState.ordinal());

        // Both states are read once, before this check. With pip Playing and main Loading, resume
        // is called; with pip Paused nothing happens, whatever the main state is.
        if (pipPlayerState == PlayerState.State_Playing) {
            if (playerState == PlayerState.State_Paused || playerState == PlayerState.State_Loading) {
                mainPlayer.resume();
            }
        }
    }
}
