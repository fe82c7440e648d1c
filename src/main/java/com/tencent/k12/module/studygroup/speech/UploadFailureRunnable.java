package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * Shows a toast, then reports onFailed with code -1: the upload gave no URL.
 */
class UploadFailureRunnable implements Runnable {
    final CosUploadListener task;

    UploadFailureRunnable(CosUploadListener cosUploadListener) {
        this.task = cosUploadListener;
    }

    @Override
    public void run() {
        MiscUtils.showShortToast("文件上传失败~");
        task.callback.onFailed(-1, "url is empty");
    }
}
