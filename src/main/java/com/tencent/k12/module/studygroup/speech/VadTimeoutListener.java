/*
 * Stops evaluation when the VAD signals a timeout, then tells the evaluateCallback that recording
 * ended because of the VAD.
 */
package com.tencent.k12.module.studygroup.speech;

class VadTimeoutListener implements AudioVadManager.VadListener {
    final SpeechController controller;

    VadTimeoutListener(SpeechController speechController) {
        this.controller = speechController;
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioVadManager.VadListener
    public void onTimeout() {
        // Evaluation stops even when no callback is set, because the null check comes afterwards.
        this.controller.stopEvaluate();
        if (this.controller.evaluateCallback == null) {
            return;
        }
        this.controller.evaluateCallback.onStopByVad();
    }
}
