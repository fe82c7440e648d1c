/*
 * Shows the log-upload failure toast with its numeric code; for example, code 3 gives
 * "上传失败:code=3". UploadLogCallback posts it to the UI thread.
 */
package com.tencent.k12.module.audiovideo.feedback;

import com.tencent.k12.common.utils.MiscUtils;

class UploadFailureRunnable implements Runnable {
    final UploadLogCallback callback;
    final int code;

    UploadFailureRunnable(UploadLogCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        MiscUtils.showToast(String.format("上传失败:code=%d", code));
    }
}
