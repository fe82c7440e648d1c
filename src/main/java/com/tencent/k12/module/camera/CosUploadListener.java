/*
 * Adapts COS upload task events to a PhotoUploadListener for one photo. Byte counts become a
 * percentage, a successful put result supplies the URL, and a null result or a failure is reported
 * as an upload failure. Cancellation is only logged, so the listener hears nothing when an upload
 * is cancelled.
 */
package com.tencent.k12.module.camera;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12.common.utils.LogUtils;

class CosUploadListener implements IUploadTaskListener
{
    final HomeworkUploadMgr uploadMgr;
    final PhotoUploadHelper.PhotoUploadListener listener;
    final PhotoInfo photoInfo;

    CosUploadListener(HomeworkUploadMgr uploadMgr, PhotoUploadHelper.PhotoUploadListener listener, PhotoInfo photoInfo)
    {
        this.uploadMgr = uploadMgr;
        this.listener = listener;
        this.photoInfo = photoInfo;
    }

    @Override
    public void onProgress(COSRequest request, long currentSize, long totalSize)
    {
        // The percentage is truncated toward zero. For example, 512 of 2048 bytes gives 25 and
        // 2047 of 2048 gives 99; only currentSize equal to totalSize gives 100.
        int progress = (int) ((currentSize * 1.0d / totalSize) * 100);
        try
        {
            // Exceptions thrown by the listener are caught and logged, so they do not escape into
            // the COS task's progress callback.
            listener.onUploadProgress(photoInfo, progress);
            LogUtils.i("HomeworkUploadMgr", "upload homework progress:" + progress);
        }
        catch (Exception ex)
        {
            LogUtils.e("HomeworkUploadMgr", ex.toString());
        }
    }

    @Override
    public void onCancel(COSRequest request, COSResult result)
    {
        LogUtils.i("HomeworkUploadMgr", " upload homework cancel");
    }

    @Override
    public void onSuccess(COSRequest request, COSResult result)
    {
        // The cast expects the success result to be a PutObjectResult. A null result takes the
        // failure branch with a null reason, so the listener falls back to its default message.
        PutObjectResult cosResult = (PutObjectResult) result;
        if (cosResult != null)
        {
            listener.onUploadSuccess(photoInfo, cosResult.j);
            LogUtils.e("HomeworkUploadMgr", "upload photo success, url is %s", cosResult.j);
        }
        else
        {
            listener.onUploadFail(photoInfo, null);
            LogUtils.i("HomeworkUploadMgr", "fail to upload homework result is null");
        }
    }

    @Override
    public void onFailed(COSRequest request, COSResult result)
    {
        listener.onUploadFail(photoInfo, result.b);
        LogUtils.i("HomeworkUploadMgr", "fail to upload homework, ret: " + result.a + ", msg: " + result.b);
    }
}
