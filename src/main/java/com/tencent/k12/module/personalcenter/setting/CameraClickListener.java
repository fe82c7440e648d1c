/*
 * Opens the camera screen when its view is clicked, using the held developer settings activity
 * both as the explicit intent's context and as the caller of startActivity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.module.camera.CameraActivity;

class CameraClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    CameraClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivity(intent);
    }
}
