/*
 * Course task of MATERIAL type; the constructor's reqId becomes the task key and tkey the course
 * id, so the request id is reqId.tkey.
 */
package com.tencent.edu.download.task;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.transfer.TransferTask;

/**
 * 描述课程资料下载任务
 */
public class MaterialDownloadTask extends CourseDownloadTask {

    public MaterialDownloadTask(String reqId, String tkey, String termId, String fileId) {
        super(DownloadTaskType.MATERIAL, reqId, tkey, termId, fileId);
    }

    public MaterialDownloadTask(String requestId, TransferTask task) {
        super(requestId, task);
    }
}
