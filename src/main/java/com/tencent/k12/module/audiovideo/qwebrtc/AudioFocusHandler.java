/*
 * Turns system audio focus changes into play and pause calls on an
 * AudioFocusManager.AudioListener. A gain resumes playback, any of the three logged loss codes
 * pauses it, and every other code is only logged. With a null listener every change is log-only.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.media.AudioManager;

import com.tencent.k12.common.utils.LogUtils;

class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final AudioFocusManager audioFocusManager;
    final AudioFocusManager.AudioListener listener;

    AudioFocusHandler(AudioFocusManager manager, AudioFocusManager.AudioListener listener) {
        super();
        this.audioFocusManager = manager;
        this.listener = listener;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.d("EduLive.AudioFocusManager", "onAudioFocusChange: " + focusChange);
        // Gain returns early, so the shared pause call after the switch runs only for loss codes.
        if(focusChange == 1) {
            LogUtils.d("EduLive.AudioFocusManager", "onAudioFocusChange: AUDIOFOCUS_GAIN");
            if(this.listener != null) {
                this.listener.play();
            }

            return;
        }

        // Every kind of focus loss pauses playback.
        switch (focusChange) {
            case -3: {
                LogUtils.d("EduLive.AudioFocusManager", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            }
            case -2: {
                LogUtils.d("EduLive.AudioFocusManager", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            }
            case -1: {
                LogUtils.d("EduLive.AudioFocusManager", "onAudioFocusChange: AUDIOFOCUS_LOSS");
                break;
            }
            // Unrecognized codes return here and never reach the pause below.
            default: {
                return;
            }
        }

        if(this.listener != null) {
            this.listener.pause();
        }
    }
}
