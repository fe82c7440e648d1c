/*
 * Posted to the UI thread after an SDK upload failure; shows a toast, then passes the result's
 * code and message to the callback's onFailed.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.cos.model.COSResult;
import com.tencent.k12.common.utils.MiscUtils;

class UploadErrorRunnable implements Runnable {
    final CosUploadListener task;
    final COSResult result;

    UploadErrorRunnable(CosUploadListener cosUploadListener, COSResult result) {
        this.task = cosUploadListener;
        this.result = result;
    }

    @Override
    public void run() {
        MiscUtils.showShortToast("文件上传失败~");
        // result.a is passed as the error code and result.b as the message, the same b value that
        // CosUploadListener logged.
        task.callback.onFailed(result.a, result.b);
    }
}
