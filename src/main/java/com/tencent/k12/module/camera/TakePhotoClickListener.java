/*
 * Click listener that calls the activity's pickPhoto on every click, whichever view was clicked.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {

    final CameraActivity activity;

    TakePhotoClickListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPhoto();
    }
}
