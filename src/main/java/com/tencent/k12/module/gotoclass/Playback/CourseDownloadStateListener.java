/*
 * Forwards each download state change reported by DownloadWrapper to
 * FlutterPlaybackMgr.pushPlaybackState, tagged with the key this listener was created with, so the
 * update reaches Flutter under that key.
 */
package com.tencent.k12.module.gotoclass.Playback;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.download.DownloadWrapper;

/**
 * Desc：下载状态变更时推送给 Flutter
 */
class CourseDownloadStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
    final FlutterPlaybackMgr playbackMgr;
    final String key;

    CourseDownloadStateListener(FlutterPlaybackMgr playbackMgr, String key) {
        this.playbackMgr = playbackMgr;
        this.key = key;
    }

    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo dti) {
        playbackMgr.pushPlaybackState(key, dti);
    }
}
