/*
 * Handles the camera permission explanation dialog. Cancel shows a not-granted toast and closes
 * the camera; confirm asks the system for the CAMERA permission with request code 100 and then
 * schedules the tips dialog.
 */
package com.tencent.k12.module.camera;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;

class PermissionDialogCallback implements PermissionDialogFragment.Callback {
    final CameraActivity activity;

    PermissionDialogCallback(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        CameraLog.i("CameraActivity", "PermissionDialogFragment, user canceled");
        MiscUtils.showShortToast(R.string.camera_permission_not_granted);
        activity.onCameraClose();
    }

    @Override
    public void onConfirm() {
        CameraLog.i("CameraActivity", "PermissionDialogFragment, user confirmed");

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
        // Posted to the UI thread handler with a 100 ms delay, so the tips dialog opens after
        // requestPermissions has returned.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new DelayedPermissionTipsRunnable(this), 100);
    }
}
