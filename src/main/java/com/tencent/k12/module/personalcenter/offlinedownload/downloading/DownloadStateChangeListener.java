/*
 * Routes state-change callbacks from the download wrapper to the downloading list. Each callback
 * logs the task, asks the wrapper for its state code, and picks which of the view's refresh
 * methods to run.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadWrapper;

class DownloadStateChangeListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
    final DownloadingView view;
    DownloadStateChangeListener(DownloadingView view) {
        this.view = view;
    }

    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo downloadTaskInfo) {
        LogUtils.i("DownloadingView", "courseDownloadStateChangeListener, task id:%s, task state:%s",
                downloadTaskInfo.getDownloadTaskId(),
                DownloadConstants.stateToString(downloadTaskInfo.getState()));

        int state = DownloadWrapper.getInstance().getTaskState(downloadTaskInfo);
        // State 0 (waiting) reloads and re-sorts the list, then refreshes the button and rows.
        // State 1 (downloading) only refreshes the button and rows. Any other code reloads the
        // data, and updateData itself also refreshes the button and rows.
        if (state == 0) {
            view.updateData();
            view.updateStartOrPauseAll();
            view.updateUI();
        } else if (state == 1) {
            view.updateStartOrPauseAll();
            view.updateUI();
        } else {
            view.updateData();
        }
    }
}
