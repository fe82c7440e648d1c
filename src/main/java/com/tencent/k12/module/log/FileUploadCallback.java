/*
 * Per-file upload callback created by UploadFilesTask. The one-element arrays are shared by every
 * file in the same batch, so each callback writes into the same slots.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class FileUploadCallback implements LogMgr.IUploadLogCallback {
    final UploadFilesTask task;
    final int[] pendingCount;

    final String filePath;
    final Boolean[] failedFlag;
    final int[] failCode;
    final String[] failMsg;

    FileUploadCallback(UploadFilesTask task, int[] pendingCount, String filePath,
            Boolean[] failedFlag, int[] failCode, String[] failMsg) {
        this.task = task;
        this.pendingCount = pendingCount;
        this.filePath = filePath;
        this.failedFlag = failedFlag;
        this.failCode = failCode;
        this.failMsg = failMsg;
    }

    @Override
    public void onFailed(int errCode, String errorMsg) {
        // Each failure overwrites the shared code and message, so when two files fail the batch
        // sees the later one.
        failedFlag[0] = true;
        failCode[0] = errCode;
        failMsg[0] = errorMsg;
        LogUtils.d("LogMgr", "upload failed, code:%s, msg:%s", errCode, errorMsg);
    }

    @Override
    public void onFinished() {
        LogUtils.d("LogMgr", "upload finish");
        // The shared pending count is lowered first, then deletion of the uploaded file is
        // requested through the UI thread.
        pendingCount[0]--;
        ThreadMgr.postToUIThread(new DelayDeleteLogTask(this));
    }

    @Override
    public void onProgress(long totalSize, long transferredSize) {
    }
}
