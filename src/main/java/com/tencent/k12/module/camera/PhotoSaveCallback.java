/*
 * Handles the result of saving a just-taken picture. A failure shows a toast and logs, while a
 * saved photo turns off the camera flash and opens the upload dialog for it.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

class PhotoSaveCallback implements PhotoSaveHelper.PhotoSaveListener
{
    final CameraViewCallback callback;

    PhotoSaveCallback(CameraViewCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onPhotoSaveFail()
    {
        MiscUtils.showShortToast(R.string.camera_save_image_fail);
        CameraLog.e("CameraActivity", "onPictureTaken, onPhotoSaveFail, fail to save image");
    }

    @Override
    public void onPhotoSaveSuccess(PhotoInfo photoInfo)
    {
        // A success with null photo info is ignored, with no toast and no dialog.
        if (photoInfo == null)
        {
            return;
        }

        callback.activity.closeCameraFlash();

        callback.activity.showPhotoUploadDialog(photoInfo);
    }
}
