package com.tencent.k12.module.album;

import com.tencent.k12.common.permission.PermissionTipsDialog;
import com.tencent.k12.module.album.Helper.PermissionHelper;

/**
 * Takes the result of PermissionHelper's camera request: cancel and confirm both dismiss the tips
 * dialog, and only confirm goes on to open the camera through the activity.
 */
class CameraPermissionListener implements PermissionHelper.IPermissionRequestListener {
    final AlbumActivity activity;

    CameraPermissionListener(AlbumActivity albumActivity) {
        activity = albumActivity;
    }

    @Override
    public void onCameraRequestCancel() {
        PermissionTipsDialog.dismissDialog();
    }

    @Override
    public void onCameraRequestConform() {
        PermissionTipsDialog.dismissDialog();
        activity.openCamera();
    }
}
