/*
 * Click listener that calls the activity's toggleTorch on every click, whichever view was clicked.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {

    final CameraActivity activity;

    SwitchCameraClickListener(CameraActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.toggleTorch();
    }
}
