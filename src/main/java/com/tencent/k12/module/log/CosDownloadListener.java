/*
 * Bridges COS download events to the owning task's callback and ends the monitoring session that
 * the task opened under its bucket. Progress is forwarded unchanged. Success reports the saved
 * file's size on disk, failure reports zero bytes, and cancellation does nothing.
 */
package com.tencent.k12.module.log;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.task.listener.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;

import java.io.File;

class CosDownloadListener implements IDownloadTaskListener {
    final CosDownloadTask task;
    final String localPath;

    CosDownloadListener(CosDownloadTask task, String localPath) {
        this.task = task;
        this.localPath = localPath;
    }

    @Override
    public void onProgress(COSRequest request, long current, long total) {
        task.callback.onProgress(current, total);
    }

    @Override
    public void onSuccess(COSRequest request, COSResult result) {
        LogUtils.d("LogMgr", "%s download success", request.getDownloadUrl());
        // Size is read from localPath after the transfer has finished; this is the same path
        // CosDownloadTask gave the request.
        DownloadAndUploadMonitor.getInstance().endMonitoring(task.bucket, new File(localPath).length(), true, result.a);
        task.callback.onDownloadFinish();
    }

    @Override
    public void onFailed(COSRequest request, COSResult result) {
        LogUtils.d("LogMgr", "code =" + result.a + "; msg =" + result.b);
        DownloadAndUploadMonitor.getInstance().endMonitoring(task.bucket, 0, false, result.a);
        task.callback.onDownloadFailed();
    }

    @Override
    public void onCancel(COSRequest request, COSResult result) {

    }
}
