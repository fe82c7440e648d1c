/*
 * Receives stage cost times from the video player as a string and passes them, with the VideoInfo
 * given at construction, to PlayerMonitor.playPerStagesCost.
 */
package com.tencent.k12.module.audiovideo.report;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;
import com.tencent.k12.module.txvideoplayer.player.PlayerMonitor;
import com.tencent.k12.module.txvideoplayer.player.VideoInfo;

import java.lang.ref.WeakReference;

public class RecVideoFirstTimeReport implements IRecVideoReportListener {
    /**
     * The reference is weak so this listener does not keep the VideoInfo alive. Once the VideoInfo
     * is collected, reports are dropped.
     */
    private WeakReference<VideoInfo> videoInfoRef;

    public RecVideoFirstTimeReport(VideoInfo videoInfo) {
        videoInfoRef = new WeakReference<VideoInfo>(videoInfo);
    }

    @Override
    public void reportCostTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }

        if (videoInfoRef.get() == null) {
            return;
        }

        PlayerMonitor.playPerStagesCost(videoInfoRef.get(), time);
    }
}
