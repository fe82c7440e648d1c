/*
 * Once the VAD asset copy completes, initialises the VAD on the manager; a failed copy leaves it
 * uninitialised.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.module.studygroup.speech.vad.VadAssetFileManager;

class VadCopyCallback implements VadAssetFileManager.ICopyCallback {
    final AudioVadManager manager;

    VadCopyCallback(AudioVadManager audioVadManager) {
        this.manager = audioVadManager;
    }

    @Override
    public void onCopyCallback(boolean success) {
        // A failed copy returns silently, with no retry and no report.
        if (!success) {
            return;
        }
        manager.initVad();
    }
}
