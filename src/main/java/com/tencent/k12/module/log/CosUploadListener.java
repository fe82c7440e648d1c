/*
 * Receives COS upload events for one file, forwards them to an optional caller callback, and ends
 * the monitoring session named by monitorKey. On success it also records the uploaded file's URL,
 * size and name on the server through LogFetcher.saveLogInfo. Failure reports zero bytes, and
 * cancellation is ignored.
 */
package com.tencent.k12.module.log;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;
import com.tencent.pblogmanager.PbLogManager;

import java.io.File;

class CosUploadListener implements IUploadTaskListener {
    final LogMgr mgr;
    final LogMgr.IUploadLogCallback callback;
    final String filePath;
    final String monitorKey;

    CosUploadListener(LogMgr mgr, LogMgr.IUploadLogCallback callback, String filePath, String monitorKey) {
        this.mgr = mgr;
        this.callback = callback;
        this.filePath = filePath;
        this.monitorKey = monitorKey;
    }

    @Override
    public void onProgress(COSRequest request, long current, long total) {
        // The callback may be null, so each forward is guarded. The arguments go as (total,
        // current) to match the order of onProgress(totalSize, transferredSize).
        if (callback != null) {
            callback.onProgress(total, current);
        }
    }

    @Override
    public void onSuccess(COSRequest request, COSResult result) {

        PutObjectResult putObjectResult = (PutObjectResult) result;
        // A null result skips the callback, the end of monitoring and the server record.
        if (putObjectResult != null) {
            LogUtils.d("LogMgr", "success");
            if (callback != null) {
                callback.onFinished();
            }
            // File length is read from the local source path, so the same size feeds both the
            // monitoring session and the saved log info.
            File file = new File(filePath);
            DownloadAndUploadMonitor.getInstance().endMonitoring(monitorKey, file.length(), true, result.a);

            //更新保存到服务器的日志信息
            PbLogManager.LogInfo logInfo = new PbLogManager.LogInfo();
            logInfo.file_url.set(putObjectResult.j);
            logInfo.file_size.set(file.length());
            logInfo.file_name.set(file.getName());
            LogFetcher.saveLogInfo(logInfo);
        }
    }

    @Override
    public void onFailed(COSRequest request, COSResult result) {
        if (callback != null) {
            callback.onFailed(result.a, result.b);
        }
        LogUtils.d("LogMgr", "上传出错： ret =" + result.a + "; msg =" + result.b);
        DownloadAndUploadMonitor.getInstance().endMonitoring(monitorKey, 0L, false, result.a);
    }

    @Override
    public void onCancel(COSRequest request, COSResult result) {
    }
}
