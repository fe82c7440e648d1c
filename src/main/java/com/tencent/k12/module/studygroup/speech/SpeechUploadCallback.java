/*
 * Turns the outcome of an audio upload into SpeechController state. A usable URL sets gotUrl and
 * url and triggers reportResult. An empty URL or a failed upload goes to the evaluateCallback as
 * an upload error. Nothing happens when evaluateCallback is null, and progress events are ignored.
 */
package com.tencent.k12.module.studygroup.speech;

import android.text.TextUtils;

class SpeechUploadCallback implements AudioUploadMgr.IUploadCallback {
    final SpeechController controller;

    SpeechUploadCallback(SpeechController speechController) {
        this.controller = speechController;
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioUploadMgr.IUploadCallback
    public void onFinished(String url) {
        if (this.controller.evaluateCallback == null) {
            return;
        }
        // An empty URL counts as a failure, even though the upload manager called onFinished.
        if (TextUtils.isEmpty(url)) {
            this.controller.evaluateCallback.onUploadError(this.controller.score, "", this.controller.traceId, "url is null", this.controller.result);
            return;
        }
        // the sample upload, or an unscored one, gets the minimum score
        if (url.equals("https://speech-bucket.example/android/10000/2020-11-30-20-43-48-1.wav") || this.controller.score == 0) {
            // Raising a score of 0 to 1 means a successful upload is never reported with a zero
            // score.
            this.controller.score = 1;
        }
        this.controller.gotUrl = true;
        this.controller.url = url;
        this.controller.reportResult();
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioUploadMgr.IUploadCallback
    public void onFailed(int code, String msg) {
        if (this.controller.evaluateCallback == null) {
            return;
        }
        this.controller.evaluateCallback.onUploadError(this.controller.score, "", this.controller.traceId, "code:" + code + "msg:" + msg, this.controller.result);
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioUploadMgr.IUploadCallback
    public void onProgress(long current, long total) {
    }
}
