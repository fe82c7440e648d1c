/*
 * Forwards each AudioWavPlayer state change (start, stop and fail) to the SpeechController's
 * playListener. If no listener is set at the time of the event, the event is dropped.
 */
package com.tencent.k12.module.studygroup.speech;

class SpeechPlayStateCallback implements AudioWavPlayer.PlayStateListener {
    final SpeechController controller;

    SpeechPlayStateCallback(SpeechController speechController) {
        this.controller = speechController;
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavPlayer.PlayStateListener
    public void onStart() {
        // playListener is read again at each event, so a listener set or cleared during playback
        // takes effect on the next event.
        if (this.controller.playListener == null) {
            return;
        }
        this.controller.playListener.onPlayStart();
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavPlayer.PlayStateListener
    public void onStop() {
        if (this.controller.playListener == null) {
            return;
        }
        this.controller.playListener.onPlayStop();
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavPlayer.PlayStateListener
    public void onFail(String error) {
        if (this.controller.playListener == null) {
            return;
        }
        // The error string reaches the listener unchanged.
        this.controller.playListener.onPlayError(error);
    }
}
