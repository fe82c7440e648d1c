/*
 * Course task of LIVE type; new tasks get the request id taskKey.courseId.termId, and restored
 * tasks keep the given id and TransferTask.
 */
package com.tencent.edu.download.task;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.transfer.TransferTask;

public class LiveDownloadTask extends CourseDownloadTask {
    public LiveDownloadTask(String taskKey, String courseId, String term_id) {
        super(DownloadTaskType.LIVE, taskKey, courseId, term_id);
    }

    public LiveDownloadTask(String requestId, TransferTask task) {
        super(requestId, task);
    }
}
