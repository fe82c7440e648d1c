/*
 * Reacts to the photo preview dialog for CameraActivity. Cancelling restarts the camera preview.
 * Confirming a photo of type TYPE_NONE saves it first while the dialog shows progress; any other
 * type closes the dialog and uploads the photo through the activity.
 */
package com.tencent.k12.module.camera;

import android.os.Bundle;

class PhotoDialogCallback implements PhotoDialogFragment.Callback
{
    final CameraActivity activity;

    PhotoDialogCallback(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        // 取消，继续预览
        CameraLog.i("CameraActivity", "PhotoDialogFragment.Callback, onCancel");
        // mIsPickPhotoStarted is cleared before the camera restarts.
        activity.mIsPickPhotoStarted = false;
        // The pick-photo flag is cleared before this call, so the restarted preview does not see a
        // pick still in progress.
        activity.initCameraView();
    }

    @Override
    public void onConfirm(PhotoDialogFragment fragment, Bundle args)
    {
        // A missing fragment, missing arguments or a missing photo_info ends the call with no
        // effect and leaves the dialog open.
        if (args == null || fragment == null)
        {
            return;
        }

        PhotoInfo photoInfo = args.getParcelable("photo_info");

        if (photoInfo == null)
        {
            return;
        }

        if (photoInfo.getType() == PhotoInfo.TYPE_NONE)
        {
            fragment.showProgress();
            // 保存照片
            PhotoSaveHelper.savePhotoByPhotoInfo(activity, photoInfo, new PickedPhotoSaveCallback(this, fragment));
        }
        else
        {
            // 上传照片
            CameraLog.i("CameraActivity", "PhotoDialogFragment.Callback, take photo, onConfirm, try to upload photo");
            // State-loss dismissal lets the dialog close even after the activity's state has been
            // saved.
            fragment.dismissAllowingStateLoss();

            activity.uploadPhoto(photoInfo);
        }
    }
}
