/*
 * Runnable that makes the activity's hint text view visible, doing nothing while that view is
 * null.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class ShowViewTask implements Runnable
{
    final CameraActivity activity;

    ShowViewTask(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.mHintTextView != null)
        {
            activity.mHintTextView.setVisibility(View.VISIBLE);
        }
    }
}
