/*
 * Requests and releases Android audio focus for live playback. It uses the stream-based API below
 * SDK 26 and AudioFocusRequest from 26 on. The AudioManager, focus listener and focus request are
 * created lazily on first use and then reused, so abandonAudioFocus releases the same listener or
 * request that requestAudioFocus registered. AudioFocusHandler, built with this manager and the
 * caller's AudioListener, receives the focus changes.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.k12.common.utils.LogUtils;

public class AudioFocusManager {
    private static final String TAG = "EduLive.AudioFocusManager";
    private Context context;
    private AudioManager audioManager;

    public AudioFocusManager(Context context) {
        this.context = context;
    }

    public interface AudioListener {
        void pause();
        void play();
    }

    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Returns the AudioManager result code, or 0 when no AudioManager is available. The listener
     * argument is used only on the first call; later calls reuse the AudioFocusHandler built then.
     */
    public int requestAudioFocus(AudioListener listener){
        if (audioManager == null){
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        int farout = 0;
        if (focusListener == null){
            focusListener = new AudioFocusHandler(this, listener);
        }
        if (audioManager != null) {
            // Request audio focus for playback
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The pre-26 path asks for transient gain on the music stream, while the 26+ path
                // below asks for full AUDIOFOCUS_GAIN.
                farout = audioManager.requestAudioFocus(focusListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                LogUtils.d(TAG, "requestAudioFocus: SDK_INT < 26 =" + farout);
            } else {
                if (focusRequest == null){
                    // Built once, so it keeps the listener from the first call. Because delayed
                    // gain is accepted, the request can return AUDIOFOCUS_REQUEST_DELAYED, and
                    // focus then arrives later through the listener.
                    focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                    .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusListener)
                            .build();
                }
                farout = audioManager.requestAudioFocus(focusRequest);
                LogUtils.d(TAG, "requestAudioFocus: SDK_INT >= 26 =" + farout);
            }
        }
        return farout;
    }

    public int abandonAudioFocus() {
        if (audioManager == null){
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        int  abandonRet = 0;
        // If requestAudioFocus was never called, focusListener is still null, so nothing is
        // released and 0 is returned.
        if (audioManager != null && focusListener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                abandonRet = audioManager.abandonAudioFocus(focusListener);
                LogUtils.d(TAG, "abandonAudioFocus: SDK_INT < 26 =" +  abandonRet);
            } else {
                if (focusRequest != null) {
                    abandonRet = audioManager.abandonAudioFocusRequest(focusRequest);
                    LogUtils.d(TAG, "abandonAudioFocus: SDK_INT >= 26 =" + abandonRet);
                }
            }
        }
        return abandonRet;
    }
}
