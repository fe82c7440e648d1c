/*
 * Shows the upload success toast; UploadLogCallback posts it to the UI thread once a log upload
 * finishes.
 */
package com.tencent.k12.module.audiovideo.feedback;

import com.tencent.k12.common.utils.MiscUtils;

class UploadSuccessRunnable implements Runnable {
    final UploadLogCallback callback;

    UploadSuccessRunnable(UploadLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MiscUtils.showToast("上传成功");
    }
}
