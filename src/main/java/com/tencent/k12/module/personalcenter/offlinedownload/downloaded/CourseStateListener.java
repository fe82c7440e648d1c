/*
 * Passes download state changes on to a DownloadedView. Each callback posts a RefreshRunnable to
 * the UI thread, and that runnable makes the view rebuild its grouped list.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.download.DownloadWrapper;

/**
 * 课程状态变化监听器。
 */

class CourseStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
    final DownloadedView view;

    CourseStateListener(DownloadedView view) {
        this.view = view;
    }

    /**
     * The changed task is not read, so any change leads to a full reload.
     */
    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo taskphInfo) {
        // 刷新界面
        ThreadMgr.postToUIThread(new RefreshRunnable(this));
    }
}
