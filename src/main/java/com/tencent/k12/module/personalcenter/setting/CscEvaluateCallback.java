/*
 * Receives speech-evaluation events from SpeechController for CSCContentActivity and shows each
 * outcome as a toast. On a successful upload it writes the recording URL into the activity's
 * cscText, which CscPlayClickListener reads when the user taps play.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.studygroup.speech.SpeechController;

/**
 * 评测结果以 toast 显示，上传成功的录音地址记在 cscText 供播放
 */
class CscEvaluateCallback implements SpeechController.EvaluateCallback {
    final CSCContentActivity activity;

    CscEvaluateCallback(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordError(String msg) {
        MiscUtils.showToast("录音失败: " + msg);
    }

    @Override
    public void onUploadError(int score, String url, String traceId, String error, String result) {
        MiscUtils.showToast("评测失败: " + error);
    }

    @Override
    public void onUploadSuccess(int qid, int score, String url, String traceId, String result) {
        // Overwrites any earlier URL, so play always uses the latest successful upload; failed
        // uploads leave it untouched.
        activity.cscText = url;
        MiscUtils.showToast("评测得分: " + score);
    }

    /**
     * Volume changes are ignored.
     */
    @Override
    public void onVolumeChange(int volume) {
    }

    @Override
    public void onStopByVad() {
        MiscUtils.showToast("检测到说话结束");
    }
}
