/*
 * Answers the camera rationale dialog that PermissionHelper shows. Cancelling shows a toast and
 * tells the helper's listener; confirming asks the system for the camera permission.
 */
package com.tencent.k12.module.album.Helper;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.camera.PermissionDialogFragment;

class CameraPermissionCallback implements PermissionDialogFragment.Callback {

    final PermissionHelper helper;

    CameraPermissionCallback(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
        LogUtils.i("PermissionHelper","Camera PermissionDialogFragment, user canceled");
        MiscUtils.showShortToast(R.string.camera_permission_not_granted);
        helper.listener.onCameraRequestCancel();
    }

    @Override
    public void onConfirm() {
        LogUtils.i("PermissionHelper","Camera PermissionDialogFragment, user confirmed");
        // The grant or denial goes to the activity's permission result handler under
        // REQUEST_CODE_CAMERA, not to the listener.
        ActivityCompat.requestPermissions(helper.activity,
                new String[] { Manifest.permission.CAMERA },
                RequestCode.REQUEST_CODE_CAMERA);
    }

}
