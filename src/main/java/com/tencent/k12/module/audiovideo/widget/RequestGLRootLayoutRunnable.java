/*
 * Requests a fresh layout for each GLRootView that sits directly in the main video's render root;
 * deeper descendants and other views are left alone. The activity's main video controller and its
 * video view must exist when this runs.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.av.opengl.ui.GLRootView;

class RequestGLRootLayoutRunnable implements Runnable {

    final ClassroomActivity activity;

    RequestGLRootLayoutRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FrameLayout videoRoot = activity.mainVideoController.getVideoView().getRenderRootView();
        for (int i = 0; i < videoRoot.getChildCount(); i++) {
            View view = videoRoot.getChildAt(i);
            if (view instanceof GLRootView) {
                view.requestLayout();
            }
        }
    }
}
