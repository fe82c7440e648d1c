/*
 * Timeout task that hides the loading cover if the first frame has still not been rendered when it
 * runs. A null cover or an already rendered frame leaves everything as it is.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.edu.utils.EduLog;

class LoadingCoverTimeoutTask implements Runnable {
    private ClassroomActivity activity;

    LoadingCoverTimeoutTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != activity.loadingCoverView && !activity.firstFrameRendered) {
            EduLog.i("ClassroomActivity", "10s have not first, mLoadingCover gone");
            activity.loadingCoverView.setVisibility(View.GONE);
        }
    }
}
