/*
 * Routes the HTTP client's outcome back to the upload task. A response goes to handleResponse,
 * which checks the status and body, and an error goes to handleFailure.
 */
package com.tencent.k12.module.camera;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.Response;

class UploadResponseCallback implements Callback
{
    final PhotoUploadHelper.UploadTask task;

    UploadResponseCallback(PhotoUploadHelper.UploadTask task)
    {
        this.task = task;
    }

    @Override
    public void onSuccess(Response response)
    {
        task.handleResponse(response);
    }

    @Override
    public void onFailure(Throwable ex)
    {
        task.handleFailure(ex);
    }
}
