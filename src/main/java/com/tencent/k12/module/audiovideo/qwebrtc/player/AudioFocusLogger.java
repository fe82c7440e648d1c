/*
 * An audio focus listener that only logs each focus change code; it never pauses or resumes
 * playback.
 */
package com.tencent.k12.module.audiovideo.qwebrtc.player;

import android.media.AudioManager;

import org.webrtc.Logging;

class AudioFocusLogger implements AudioManager.OnAudioFocusChangeListener {
    final EasyLEBWebRTCView view;

    AudioFocusLogger(EasyLEBWebRTCView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logging.d("EasyLEBWebRTCView", "onAudioFocusChange:" + focusChange);
    }
}
