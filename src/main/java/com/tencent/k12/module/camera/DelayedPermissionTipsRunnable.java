/*
 * Shows the camera permission tips dialog when run. It reads the title and content strings through
 * the activity of the PermissionDialogCallback that created it.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionTipsDialog;

class DelayedPermissionTipsRunnable implements Runnable {

    final PermissionDialogCallback owner;

    DelayedPermissionTipsRunnable(PermissionDialogCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        PermissionTipsDialog.showDialog(owner.activity.getString(R.string.camera_permission_title), owner.activity.getString(R.string.camera_permission_content));
    }
}
