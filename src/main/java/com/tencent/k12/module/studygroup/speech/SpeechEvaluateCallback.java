/*
 * Receives speech evaluation results and writes them into shared SpeechController fields. Those
 * fields are score, traceId, result and gotScore, and reportResult then reads them. A fluency
 * result goes through two paths, and a one-shot result through one. Both methods do nothing once
 * the controller's evaluateCallback is null.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.MiscUtils;

class SpeechEvaluateCallback implements AudioEvaluate.EvaluateCallback {
    final SpeechController controller;

    SpeechEvaluateCallback(SpeechController speechController) {
        this.controller = speechController;
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioEvaluate.EvaluateCallback
    public void onFluResult(boolean success, String traceId, double score, String errorMsg, String result) {
        // A null evaluateCallback means no one is waiting for a result, so nothing is reported or
        // stored.
        if (this.controller.evaluateCallback == null) {
            return;
        }
        // A failed fluency evaluation stores no score. It sets recordFinished and falls back to
        // tryEvaluateFile.
        if (!success) {
            AudioReport.reportErrorCode(4, errorMsg, "", traceId);
            this.controller.recordFinished = true;
            this.controller.tryEvaluateFile();
            return;
        }
        AudioReport.reportErrorCode(4, "SUCCESS", "", traceId);
        // The double score is truncated, not rounded, so 87.9 is stored as 87.
        this.controller.score = (int) score;
        this.controller.traceId = traceId;
        this.controller.result = result;
        this.controller.gotScore = true;
        this.controller.reportResult();
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioEvaluate.EvaluateCallback
    public void onOnceResult(boolean success, String traceId, double score, String errorMsg, String result) {
        if (this.controller.evaluateCallback == null) {
            return;
        }
        // Unlike the fluency path, a failed one-shot result still stores its score and calls
        // reportResult; the failure only changes the report message and shows a toast.
        if (success) {
            AudioReport.reportErrorCode(3, "SUCCESS", "", traceId);
        } else {
            AudioReport.reportErrorCode(3, errorMsg, "", traceId);
            MiscUtils.showShortToast(AudioReport.getErrorTips());
        }
        this.controller.score = (int) score;
        this.controller.traceId = traceId;
        this.controller.result = result;
        this.controller.gotScore = true;
        this.controller.reportResult();
    }
}
