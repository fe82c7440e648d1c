/*
 * Answers the storage-write rationale dialog that PermissionHelper shows. Unlike the camera
 * callback, it never informs the helper's listener.
 */
package com.tencent.k12.module.album.Helper;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.camera.PermissionDialogFragment;

class WritePermissionCallback implements PermissionDialogFragment.Callback {

    final PermissionHelper helper;

    WritePermissionCallback(PermissionHelper helper) {
        this.helper = helper;
    }

    /**
     * Cancel only shows a toast, so the caller sees the refusal only because the permission is
     * still not granted.
     */
    @Override
    public void onCancel() {
        LogUtils.i("PermissionHelper","Write PermissionDialogFragment, user canceled");
        MiscUtils.showShortToast(R.string.write_permission_not_granted);
    }

    @Override
    public void onConfirm() {
        // The system result returns to the activity under REQUEST_CODE_WRITE.
        LogUtils.i("PermissionHelper","Write PermissionDialogFragment, user confirmed");
        ActivityCompat.requestPermissions(helper.activity,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                RequestCode.REQUEST_CODE_WRITE);
    }

}
