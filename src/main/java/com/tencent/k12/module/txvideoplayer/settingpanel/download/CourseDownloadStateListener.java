/*
 * Receives download state changes for a course and forwards only those belonging to the lesson's
 * first playback video to FunctionDownloadView.onTaskUpdate. FunctionDownloadView registers it
 * with DownloadWrapper and also calls it directly to push the current state.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.VideoInfoCompatUtils;
import com.tencent.k12.module.download.DownloadWrapper;

class CourseDownloadStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {

    final FunctionDownloadView functionView;

    CourseDownloadStateListener(FunctionDownloadView view)
    {
        functionView = view;
    }

    /**
     * 下载状态改变cb
     *
     * @param taskInfo 下载的单个Task的属性
     */
    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo taskInfo)
    {
        if (taskInfo == null) {
            return;
        }

        // Relies on functionView.lessonInfo being non-null, which setDownloadInfo ensures before
        // registering; an empty playback list passes null as the video to match against.
        if (VideoInfoCompatUtils.isTaskAndPlayBackVideoInfoCorrespond(
                taskInfo
                , functionView.lessonInfo.msg_live_task.rpt_playback_video.isEmpty() ? null : functionView.lessonInfo.msg_live_task.rpt_playback_video.get(0))) {
            functionView.onTaskUpdate(taskInfo);
        }
    }
}
