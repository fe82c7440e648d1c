/*
 * Runs on whatever thread executes it, and only asks the given AudioEvaluate to drain its queued
 * audio.
 */
package com.tencent.k12.module.studygroup.speech;

class AudioEvaluateRunnable implements Runnable {
    private final AudioEvaluate evaluator;

    AudioEvaluateRunnable(AudioEvaluate evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public void run() {
        evaluator.drainAudioQueue();
    }
}
