/*
 * Dialog button handler that sends the user to the settings screen through CameraPermissionHelper,
 * using the camera activity.
 */
package com.tencent.k12.module.camera;

import android.content.DialogInterface;

class SettingsNavigationListener implements DialogInterface.OnClickListener
{
    final CameraActivity activity;

    SettingsNavigationListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CameraPermissionHelper.navigateToSettings(activity);
    }
}
