/*
 * Keeps the microphone view's playing flag and its animated drawable in step with the WAV player.
 * Start marks playback on, while stop and failure both clear the flag and rewind the drawable to
 * its current state.
 */
package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.speech.AudioWavPlayer;

class MicrophonePlayStateListener implements AudioWavPlayer.PlayStateListener {
    final MicrophoneView view;

    @Override
    public void onStart() {
        LogUtils.i("MicrophoneView", "start");
        view.isPlaying = true;
    }


    @Override
    public void onStop() {
        view.isPlaying = false;
        if (view.audioDrawable != null) {
            view.audioDrawable.reset();
            // Only the normal stop path caps the drawable to one loop before redrawing it.
            view.audioDrawable.setLoopLimit(1);
            view.audioDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void onFail(String msg) {
        view.isPlaying = false;
        if (view.audioDrawable != null) {
            view.audioDrawable.reset();
            view.audioDrawable.jumpToCurrentState();
        }
    }

    // Constructor
    MicrophonePlayStateListener(MicrophoneView view) {
        this.view = view;
    }
}
