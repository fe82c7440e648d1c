/*
 * Runnable that hides the activity's hint text view, doing nothing while that view is null.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class HideViewTask implements Runnable
{
    final CameraActivity activity;

    HideViewTask(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.mHintTextView != null)
        {
            activity.mHintTextView.setVisibility(View.GONE);
        }
    }
}
