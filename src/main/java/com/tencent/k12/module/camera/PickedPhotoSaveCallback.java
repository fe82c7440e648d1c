/*
 * Handles a picked photo's save result: success closes the dialog and hands the photo to the
 * owner's activity for upload; failure shows a toast and closes the dialog.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

class PickedPhotoSaveCallback implements PhotoSaveHelper.PhotoSaveListener {

    final PhotoDialogCallback owner;
    final PhotoDialogFragment dialog;

    PickedPhotoSaveCallback(PhotoDialogCallback owner, PhotoDialogFragment dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onPhotoSaveSuccess(PhotoInfo photo) {
        CameraLog.i("CameraActivity", "PhotoDialogFragment.Callback, pick photo, onPhotoSaveSuccess, try to upload photo");
        // Dismissed with state loss allowed, so it does not throw if the activity has already
        // saved its state.
        dialog.dismissAllowingStateLoss();
        owner.activity.uploadPhoto(photo);
    }

    @Override
    public void onPhotoSaveFail() {
        CameraLog.e("CameraActivity", "PhotoDialogFragment.Callback, pick photo, onPhotoSaveFail, fail to save photo");
        MiscUtils.showShortToast(R.string.camera_save_image_fail);
        dialog.dismissAllowingStateLoss();
    }
}
