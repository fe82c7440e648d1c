/*
 * Course task of VOD type; new tasks get the request id taskKey.courseId.termId, and restored
 * tasks keep the given id and TransferTask.
 */
package com.tencent.edu.download.task;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.transfer.TransferTask;

public class VodDownloadTask extends CourseDownloadTask {

    public VodDownloadTask(String taskKey, String courseId, String term_id) {
        super(DownloadTaskType.VOD, taskKey, courseId, term_id);
    }

    public VodDownloadTask(String requestId, TransferTask task) {
        super(requestId, task);
    }
}
