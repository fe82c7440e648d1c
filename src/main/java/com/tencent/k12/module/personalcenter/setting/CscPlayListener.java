/*
 * Turns the three playback events from SpeechController into short toasts for start, for an error
 * with its message, and for stop. It changes nothing on the activity.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.studygroup.speech.SpeechController;

/**
 * 录音播放状态以 toast 显示
 */
class CscPlayListener implements SpeechController.PlayListener {
    final CSCContentActivity activity;

    CscPlayListener(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart() {
        MiscUtils.showToast("开始播放");
    }

    @Override
    public void onPlayError(String msg) {
        MiscUtils.showToast("播放失败: " + msg);
    }

    @Override
    public void onPlayStop() {
        MiscUtils.showToast("播放结束");
    }
}
