/*
 * When run, shows the camera permission tips dialog, using title and content strings read from the
 * camera activity it holds.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionTipsDialog;

class PermissionTipsRunnable implements Runnable {

    final CameraActivity activity;

    PermissionTipsRunnable(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionTipsDialog.showDialog(activity.getString(R.string.camera_permission_title), activity.getString(R.string.camera_permission_content));
    }
}
