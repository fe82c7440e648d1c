/*
 * Carries a lesson row and its size into the video progress load, then shows the returned percent
 * through setProgressInfo.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;

/**
 * 读取视频进度的回调。
 */

class VideoProgressCallback implements VideoPlayProgressHelper.LoadVideoPlayProgressPercentListener {
    final DownloadedLessonItemView itemView;
    final long total;

    VideoProgressCallback(DownloadedLessonItemView itemView, long total) {
        this.itemView = itemView;
        this.total = total;
    }

    @Override
    public void onLoadVideoPlayProgressPercent(int subTermId, String vid, int percent) {
        itemView.setProgressInfo(percent, total);
    }
}
