/*
 * Tracks download state changes for the course by copying each new task state into the activity's
 * pipVisibleState field. Null task info and repeated states are ignored.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class CourseDownloadStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener
{
    final TXVideoPlayerLiveActivity activity;

    CourseDownloadStateListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void OnCourseDownloadStateChange(DownloadTaskInfo downloadTaskInfo)
    {
        if (downloadTaskInfo == null) {
            return;
        }
        // Only a state that differs from the stored one is copied; an equal state leaves the field
        // as it is.
        if (this.activity.pipVisibleState != downloadTaskInfo.getState())
        {
            this.activity.pipVisibleState = downloadTaskInfo.getState();
            VideoSettingView settingView = this.activity.videoSettingView;
        }
    }
}
