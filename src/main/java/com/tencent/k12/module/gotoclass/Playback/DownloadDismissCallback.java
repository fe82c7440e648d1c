/*
 * Runs when the download settings dialog closes. If the download flag is set, it reads the chosen
 * resolution and picture-in-picture option from that same dialog and starts the playback video
 * task with the course details captured at construction. With the flag unset it does nothing.
 */
package com.tencent.k12.module.gotoclass.Playback;

import com.tencent.k12.commonview.widget.DownloadRecordSettingUI;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.pbtodovideos.pbtodovideos;

/**
 * Desc：没有下载任务时弹出设置下载分辨率框，然后关闭时开始下载
 */
class DownloadDismissCallback implements DownloadRecordSettingUI.Callback {
    final FlutterPlaybackMgr playbackMgr;
    final pbtodovideos.PlaybackTask task;
    final int courseId;
    final String courseName;
    final int type;
    /**
     * Kept so the user's choices can be read after the dialog has closed.
     */
    final DownloadRecordSettingUI settingUi;

    DownloadDismissCallback(FlutterPlaybackMgr playbackMgr, pbtodovideos.PlaybackTask task, int courseId, String courseName, int type, DownloadRecordSettingUI settingUI) {
        this.playbackMgr = playbackMgr;
        this.task = task;
        this.courseId = courseId;
        this.courseName = courseName;
        this.type = type;
        this.settingUi = settingUI;
    }

    @Override
    public void onDismiss(boolean bDownload) {
        if (bDownload) {
            String resolution = settingUi.getResolution();
            boolean bPicPip = settingUi.wantPip();
            DownloadHelper.startOrPausePlaybackVideoTask(task, courseId, courseName, type, resolution, bPicPip);
        }
    }
}
