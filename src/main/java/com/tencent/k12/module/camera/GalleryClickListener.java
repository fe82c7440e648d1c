/*
 * Click listener that calls the activity's takePicture on every click, whichever view was clicked.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final CameraActivity activity;

    GalleryClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePicture();
    }
}
