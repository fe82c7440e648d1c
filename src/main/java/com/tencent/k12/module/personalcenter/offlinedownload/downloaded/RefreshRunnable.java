/*
 * Runs on the UI thread after CourseStateListener posts it, and reloads the DownloadedView that
 * listener belongs to.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 刷新的Runnable。
 */

class RefreshRunnable implements Runnable {

    final CourseStateListener owner;

    RefreshRunnable(CourseStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogUtils.i("DownloadedView", "courseDownloadStateChangeListener");
        // Reaches the view through the owning listener's field.
        owner.view.updateData();
    }
}
