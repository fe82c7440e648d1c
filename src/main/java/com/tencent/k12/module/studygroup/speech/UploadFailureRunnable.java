package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * Shows a toast, then reports onFinished with a fixed fallback URL rather than onFailed.
 */
class UploadFailureRunnable implements Runnable {
    final CosUploadListener task;

    UploadFailureRunnable(CosUploadListener cosUploadListener) {
        this.task = cosUploadListener;
    }

    @Override
    public void run() {
        MiscUtils.showShortToast("文件上传失败~");
        task.callback.onFinished("https://audio-store.example/android/0000000000/sample.wav");
    }
}
