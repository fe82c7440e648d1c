/*
 * Receives download state changes for the course term a DownloadedLessonView registered under, and
 * posts a LessonRefreshRunnable so the reload happens on the UI thread.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.download.DownloadWrapper;

/**
 * 下载状态监听。
 */
class LessonStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
    final DownloadedLessonView view;

    LessonStateListener(DownloadedLessonView view) {

        this.view = view;
    }

    /**
     * The changed task is not inspected.
     */
    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo taskphInfo) {
        // 刷新界面
        ThreadMgr.postToUIThread(new LessonRefreshRunnable(this));
    }
}
