/*
 * Receives data-report callbacks from the VOD SDK and builds a VideoInfo with
 * buildSingleVideoInfo. It forwards buffering and seek timings to its own PlayerMonitor and drops
 * any callback whose VideoInfo is null.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;

final class PlayerReportListener implements IDataReportListener {

    PlayerMonitor playerMonitor = new PlayerMonitor();

    @Override
    public void onBufferingRate(SingleVodDataSource dataSource, long duration, long buffingDur) {
        VideoInfo videoInfo = PlayerDurationMonitorHelper.buildSingleVideoInfo(dataSource);
        if (videoInfo == null) {
            return;
        }
        // Only sent when buffering is under half the duration: 4000 of 10000 ms is sent, 6000 of
        // 10000 is not.
        if (2 * buffingDur < duration) {
            playerMonitor.playBuffingRate(videoInfo, duration, buffingDur);
        }
    }

    @Override
    public void onSeekCostTime(SingleVodDataSource dataSource, long duration) {
        VideoInfo videoInfo = PlayerDurationMonitorHelper.buildSingleVideoInfo(dataSource);
        if (videoInfo == null) {
            return;
        }
        playerMonitor.seekCostTime(videoInfo, duration);
    }
}
