/*
 * Computes how much of a lesson video has been played from its stored position and duration. It
 * then posts the whole-number percent to the UI thread through ProgressPercentNotifier.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.core.ThreadMgr;

/**
 * 加载进度百分比的任务
 */
final class LoadProgressPercentTask implements Runnable {
    final int lessonId;
    final String videoKey;
    final VideoPlayProgressHelper.LoadVideoPlayProgressPercentListener listener;

    LoadProgressPercentTask(int lessonId, String videoKey, VideoPlayProgressHelper.LoadVideoPlayProgressPercentListener listener) {
        this.lessonId = lessonId;
        this.videoKey = videoKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        long totalPos = VideoPlayProgressHelper.loadVideoPos(this.lessonId, this.videoKey);
        long duration = VideoPlayProgressHelper.loadVideoDuration(this.lessonId, this.videoKey);
        double progressPercent;
        // A zero duration, for example when nothing has been stored yet, reports 0 instead of
        // dividing by zero.
        if (duration == 0L) {
            progressPercent = 0.0D;
        } else {
            progressPercent = (double) totalPos / (double) duration * 100.0D;
        }

        // Near-complete playback counts as finished: 59500 of 60000 gives 99.17, which is shown as
        // 100.
        if (progressPercent >= 99.0D) {
            progressPercent = 100.0D;
        }

        // A started video always shows some progress: 300 of 60000 gives 0.5, which is raised to
        // 1.5, and the int cast below turns that into 1.
        if (progressPercent > 0.0D && progressPercent < 1.5D) {
            progressPercent = 1.5D;
        }

        ThreadMgr.postToUIThread(new ProgressPercentNotifier(this, (int) progressPercent));
    }
}
