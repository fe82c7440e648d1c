/*
 * HTTP_TASK download; the four-argument constructor passes tkey, account and termId on as the base
 * tid, termId and fid, in that order.
 */
package com.tencent.edu.download.task;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.transfer.TransferTask;

public class HttpDownloadTask extends DownloadTask {

    public HttpDownloadTask(String reqId, String tkey, String account, String termId) {
        super(DownloadTaskType.HTTP_TASK, reqId, tkey, account, termId);
    }

    public HttpDownloadTask(String reqId, TransferTask task) {
        super(reqId, task);
    }
}
