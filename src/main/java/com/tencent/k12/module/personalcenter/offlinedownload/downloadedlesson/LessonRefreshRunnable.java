/*
 * Posted to the UI thread by LessonStateListener. Running it reloads that listener's
 * DownloadedLessonView using its current course and term ids.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 课程刷新的Runnable。
 */
class LessonRefreshRunnable implements Runnable {
    final LessonStateListener owner;

    LessonRefreshRunnable(LessonStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtils.i("DownloadedView", "courseDownloadStateChangeListener");
        owner.view.updateData();
    }
}
