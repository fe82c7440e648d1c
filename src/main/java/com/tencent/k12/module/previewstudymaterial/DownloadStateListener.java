/*
 * Forwards every course download state change to the preview activity so that it refreshes its
 * buttons; the task info passed in is not looked at.
 */
package com.tencent.k12.module.previewstudymaterial;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.download.DownloadWrapper;

class DownloadStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
    final MaterialPreviewActivity activity;

    DownloadStateListener(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo downloadTaskInfo) {
        activity.updateButtons();
    }
}
