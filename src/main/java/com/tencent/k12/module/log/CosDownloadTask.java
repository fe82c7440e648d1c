/*
 * Starts one log download. It opens a monitoring session keyed by the bucket, builds a get request
 * that saves objectKey under the other-user log directory, and hands the request to the manager's
 * COS client. Completion and failure arrive later through CosDownloadListener, which ends the same
 * monitoring session.
 */
package com.tencent.k12.module.log;

import com.tencent.cos.model.GetObjectRequest;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;

class CosDownloadTask implements Runnable {

    final LogMgr mgr;
    final String bucket;
    final String objectKey;
    final String sign;
    final LogMgr.IDownloadCallback callback;

    CosDownloadTask(LogMgr mgr, String bucket, String objectKey, String sign, LogMgr.IDownloadCallback callback) {
        this.mgr = mgr;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadAndUploadMonitor.getInstance().startMonitoring(bucket, "log_download", "log", "download", 0);

        final String downloadPath = FileUtils.getOtherUserLogPath() + "/" + objectKey;
        GetObjectRequest request = new GetObjectRequest(bucket, downloadPath);
        // A null or empty sign leaves the request unsigned.
        if (sign != null && !sign.isEmpty()) {
            request.setSign(sign);
        }
        request.setListener(new CosDownloadListener(this, downloadPath));
        mgr.cosClient.getObject(request);
    }
}
