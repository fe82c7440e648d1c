/*
 * Forwards each progress value from the HTTP client straight to the task's reportProgress, outside
 * the AsyncTask progress mechanism.
 */
package com.tencent.k12.module.camera;

import com.tencent.edu.http.ProgressCallback;

class UploadProgressCallback implements ProgressCallback
{
    final PhotoUploadHelper.UploadTask task;

    UploadProgressCallback(PhotoUploadHelper.UploadTask task)
    {
        this.task = task;
    }

    @Override
    public void onProgress(int progress)
    {
        task.reportProgress(progress);
    }
}
