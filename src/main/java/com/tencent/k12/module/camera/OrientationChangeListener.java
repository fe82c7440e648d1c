/*
 * Snaps raw device orientation readings to the nearest right angle. It notifies the camera
 * activity only when that angle changes, using the activity's mLastOrientation as shared state.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener {

    final CameraActivity activity;

    OrientationChangeListener(CameraActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 屏幕在平放时，orientation=-1
        if (-1 == orientation) {
            return;
        }

        int newOrientation;
        // Each target angle accepts readings strictly within 10 degrees of it. For example, 355
        // and 5 become 0 and 95 becomes 90, while 45, or exactly 10, falls in a dead zone and is
        // ignored, so the last angle stays.
        if ((orientation > 350) || (orientation < 10))     //判断是否为0
        {
            newOrientation = 0;
        } else if (orientation > 80 && orientation < 100)
        {
            newOrientation = 90;
        } else if (orientation > 170 && orientation < 190)
        {
            newOrientation = 180;
        } else if (orientation > 260 && orientation < 280)
        {
            newOrientation = 270;
        } else {
            return;
        }
        // Repeated readings in the same band are dropped, so the activity is notified once per
        // change and not once per sensor event.
        if (activity.mLastOrientation == newOrientation) {
            return;
        }
        activity.mLastOrientation = newOrientation;
        activity.dispatchOnDisplayOrientationChanged(activity.mLastOrientation);
    }
}
