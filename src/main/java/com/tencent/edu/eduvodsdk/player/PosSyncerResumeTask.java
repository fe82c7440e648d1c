/*
 * Resumes a single player only if it is still paused when the task runs. A player that is loading,
 * playing or in any other state is left alone.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.utils.EduLog;

class PosSyncerResumeTask implements Runnable {
    private static final String TAG = "PosSyncer";

    final PosSyncer syncer;
    final IMediaPlayer player;

    PosSyncerResumeTask(PosSyncer syncer, IMediaPlayer player) {
        this.syncer = syncer;
        this.player = player;
    }

    @Override
    public void run() {
        final PlayerState playerState = player.getPlayState();
        EduLog.i(TAG, "pauseVideoAWhile, resume video, playerState=%d", playerState.ordinal());
        if (playerState == PlayerState.State_Paused) {
            player.resume();
        }
    }
}
