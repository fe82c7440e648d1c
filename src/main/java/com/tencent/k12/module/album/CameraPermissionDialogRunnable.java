/*
 * Shows the permission tips dialog with the activity's camera permission title and content
 * strings; as a Runnable it can be posted to run later.
 */
package com.tencent.k12.module.album;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionTipsDialog;

class CameraPermissionDialogRunnable implements Runnable {
    final AlbumActivity activity;

    CameraPermissionDialogRunnable(AlbumActivity albumActivity) {
        activity = albumActivity;
    }

    @Override
    public void run() {
        PermissionTipsDialog.showDialog(activity.getString(R.string.camera_permission_title), activity.getString(R.string.camera_permission_content));
    }
}
