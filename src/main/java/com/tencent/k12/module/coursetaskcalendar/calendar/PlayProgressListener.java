/*
 * Applies a loaded playback percentage to the wrapper's icon. It acts only when the term id
 * matches the wrapper's lesson and the reported video id equals the file id or vid of the
 * wrapper's playback info; progress for any other video is dropped.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.k12.common.utils.VideoInfoCompatUtils;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;

class PlayProgressListener implements VideoPlayProgressHelper.LoadVideoPlayProgressPercentListener {
    final TaskDownloadVideoItemWrapper wrapper;

    PlayProgressListener(TaskDownloadVideoItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onLoadVideoPlayProgressPercent(int termId, String videoId, int percent) {
        if (this.wrapper.lessonInfo != null && this.wrapper.lessonInfo.uint32_term_id.get() == termId) {
            // An empty file id or vid never matches, even when videoId is also empty.
            if (this.wrapper.playBackVideoInfo != null && (!TextUtils.isEmpty(VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.wrapper.playBackVideoInfo)) && VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.wrapper.playBackVideoInfo).equals(videoId))) {
                // On a match the progress color is set first, then the percentage is applied with
                // true.
                this.wrapper.iconView.setProgressColor(Color.parseColor("#FFC94D"));
                this.wrapper.updateProgress(percent, true);
            }

        }
    }
}
