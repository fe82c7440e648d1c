/*
 * Runnable that submits one prepared put-object request to the manager's COS client, so the caller
 * decides which thread runs it.
 */
package com.tencent.k12.module.camera;

import com.tencent.cos.model.PutObjectRequest;

class PutObjectTask implements Runnable
{
    final HomeworkUploadMgr uploadMgr;
    final PutObjectRequest request;

    PutObjectTask(HomeworkUploadMgr uploadMgr, PutObjectRequest request)
    {
        this.uploadMgr = uploadMgr;
        this.request = request;
    }

    @Override
    public void run()
    {
        uploadMgr.cosClient.putObject(request);
    }
}
