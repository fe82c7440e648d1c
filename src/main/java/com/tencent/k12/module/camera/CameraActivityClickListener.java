/*
 * Click handler that cancels the camera screen by calling finishWithCancel on the activity it was
 * given.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class CameraActivityClickListener implements View.OnClickListener
{
    final CameraActivity activity;

    CameraActivityClickListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finishWithCancel();
    }
}
