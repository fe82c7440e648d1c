/*
 * First step of a log upload. It collects the log files in the date range, then requests a
 * signature for the /k12/android/ path in the manager's bucket. SignatureFetchListener carries the
 * files, this task, and the user id, which later serves as the upload id, to the next step.
 */
package com.tencent.k12.module.log;

import java.util.Set;

class UploadLogTask implements Runnable {

    final LogMgr mgr;
    final String beginDate;
    final String endDate;
    final LogMgr.IUploadLogCallback callback;

    UploadLogTask(LogMgr mgr, String beginDate, String endDate, LogMgr.IUploadLogCallback callback) {
        this.mgr = mgr;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.callback = callback;
    }

    @Override
    public void run() {
        Set<String> files = mgr.getLogFiles(beginDate, endDate);
        final long userId = mgr.getUserIdAsLong();
        LogFetcher.getSignatureV2(
                userId,
                LogMgr.BUCKET_NAME,//bucket名字
                "/k12/android/",// 上传到云端的路径
                new SignatureFetchListener(this, files, userId)
        );
    }
}
