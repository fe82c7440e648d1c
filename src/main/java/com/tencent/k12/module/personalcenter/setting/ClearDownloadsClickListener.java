/*
 * Deletes every course download task the download wrapper currently lists and reports in a toast
 * how many were removed.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.download.DownloadWrapper;

class ClearDownloadsClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    ClearDownloadsClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Counted once per loop pass, so an empty task list still shows a toast, reporting zero
        // deleted tasks.
        int delTaskCount = 0;
        for (DownloadTaskInfo downloadTaskInfo : DownloadWrapper.getInstance().getCourseDownloadTaskList()) {
            DownloadWrapper.getInstance().deleteTask(downloadTaskInfo);
            delTaskCount++;
        }
        MiscUtils.showToast("已经删除" + delTaskCount + "个任务");
    }
}
