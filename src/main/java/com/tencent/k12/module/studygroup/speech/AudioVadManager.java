/*
 * Feeds recorded audio chunks to a voice-activity detector and tells a listener when silence
 * outlasts a timeout, but only after voice has been heard. The constructor asks
 * VadAssetFileManager to copy the model assets; when the copy succeeds, initVad loads the model
 * and applies the silent timeout. Until that completes, onAudioRecording ignores its input. Each
 * chunk's detector state decides whether detection restarts, voice is marked as heard, or the
 * timeout listener fires. reset clears only the heard-voice flag between sessions.
 */
package com.tencent.k12.module.studygroup.speech;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.speech.vad.VadAssetFileManager;
import com.tencent.kael.speech.vad.VadManager;

public class AudioVadManager {
    private static final String TAG = "AudioVadManager";
    private VadManager vadManager;
    private boolean hasVadStarted;
    private VadListener listener;
    /**
     * Set only by initVad. It stays false until the asynchronous copy and the init both succeed,
     * so audio that arrives earlier is dropped.
     */
    private boolean vadReady;

    /**
     * Starting at 6 makes the first accepted chunk call vadStart.
     */
    private int vadState = 6;
    /**
     * This value reaches the detector only inside initVad. Calling setTimeoutMs after
     * initialization has finished does not change the running detector.
     */
    private int timeoutMs = 4000;

    public AudioVadManager() {
        vadManager = new VadManager();
        VadAssetFileManager.getInstance().copyAssetFile(new VadAssetFileManager.ICopyCallback() {
            @Override
            public void onCopyCallback(boolean isSuccessful) {
                if (isSuccessful) {
                    initVad();
                }
            }
        });
    }

    public void setVadListener(VadListener vadListener) {
        listener = vadListener;
    }

    final void initVad() {
        VadAssetFileManager assetFileManager = VadAssetFileManager.getInstance();
        String modelPath = assetFileManager.getModelPath();
        if (TextUtils.isEmpty(modelPath)) {
            Log.i(TAG, "initVad: copy vad model err！");
            vadReady = false;
            return;
        }

        Log.e(TAG, modelPath);

        // The model is loaded from the "vad" subdirectory of the copied path. A nonzero return
        // leaves vadReady false, so every later chunk is ignored.
        int ret = vadManager.initVad(modelPath + "/vad", 2048);
        if (ret != 0) {
            Log.i(TAG, "initVad: init vad faile, ret is " + ret);
            vadReady = false;
            return;
        }

        vadReady = true;
        vadManager.setSilentTimeout(timeoutMs);
    }

    public void onAudioRecording(byte[] audioData) {
        if (audioData == null || audioData.length <= 0) {
            return;
        }

        if (!vadReady) {
            return;
        }

        // state 6: detection is idle and has to be restarted
        if (vadState == 6) {
            LogUtils.i(TAG, "vadStart");
            vadManager.vadStart();
        }

        // The returned state is kept so the next call can check whether detection must be
        // restarted.
        vadState = vadManager.vadInputVoiceData(audioData, audioData.length);
        if (BuildDef.debug) {
            Log.d(TAG, "vad flag is " + vadState);
        }

        switch (vadState) {
            case 7:
                // silence timeout reached
                vadState = 6;
                // hasVadStarted is not cleared on timeout, so later timeouts also reach the
                // listener until reset is called.
                if (listener != null && hasVadStarted) {
                    LogUtils.i(TAG, "onTimeout");
                    listener.onTimeout();
                } else {
                    LogUtils.i(TAG, "mHasVadStart %s", hasVadStarted);
                }
                break;

            case 3:
                // voice detected
                hasVadStarted = true;
                break;
            default:
                break;
        }
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * vadState and the timeout are left untouched here.
     */
    public void reset() {
        hasVadStarted = false;
    }

    public interface VadListener {
        void onTimeout();
    }
}
