/*
 * Mirrors the main-player listener for the picture-in-picture player. The same three callbacks
 * build a VideoInfo with createVideoInfo(false, …), tag the duration monitor with VT_PIP and send
 * failures through playPipFail. It does not install a first-time report listener on preparing. It
 * shares PlayerDurationMonitorHelper's static reportedKeys with the main listener, so a vid first
 * played in either player counts as already seen in the other.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;
import com.tencent.edu.eduvodsdk.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class PipPlayerStateListener extends BasePlayerStateListener {

    /**
     * Set false once the first onPlaying passes the early returns, so this listener's second-play
     * check happens once.
     */
    private boolean firstPlaying = true;
    final PlayerDurationMonitorHelper helper;
    PlayerMonitor playerMonitor = new PlayerMonitor();
    PlayDurationMonitor durationMonitor = new PlayDurationMonitor();

    PipPlayerStateListener(PlayerDurationMonitorHelper helper) {
        this.helper = helper;
    }


    @Override
    public void onPreparing() {
        EduVodDataSource dataSource = helper.player.getDataSource();
        if (null == dataSource) {
            LogUtils.d("PlayerDurationMonitorHelper", "pip preparing, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(false, dataSource);
        if (videoInfo == null) {
            return;
        }
        durationMonitor.setVideoType(IMediaPlayer.VideoType.VT_PIP);
        durationMonitor.setStartPlayTime();
        // If this gate never opens, this listener's PlayerMonitor keeps startTimeMillis at 0 and
        // its first-frame report is skipped.
        if (helper.canReportStart()) {
            playerMonitor.startPlay(videoInfo);
        }
    }

    @Override
    public void onPlaying() {
        EduVodDataSource dataSource = helper.player.getDataSource();
        if (null == dataSource) {
            LogUtils.d("PlayerDurationMonitorHelper", "pip playing, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(false, dataSource);
        if (videoInfo == null) {
            return;
        }
        // When the helper reports the start as already marked, this call returns without
        // first-frame reports.
        if (helper.markStartReported()) {
            return;
        }
        playerMonitor.playFirstFrame(videoInfo);
        durationMonitor.playFirstFrame(videoInfo);
        if (firstPlaying) {
            firstPlaying = false;
            reportSecondInVod(videoInfo);
        }
    }

    private void reportSecondInVod(VideoInfo videoInfo) {
        if (PlayerDurationMonitorHelper.reportedKeys.contains(videoInfo.getVid())) {
            playerMonitor.playSecondInVod(videoInfo);
        } else {
            PlayerDurationMonitorHelper.reportedKeys.add(videoInfo.getVid());
        }
    }

    @Override
    public void onFailed(int mainCode, int subCode, String errorMsg) {
        EduVodDataSource dataSource = helper.player.getDataSource();
        if (null == dataSource) {
            LogUtils.d("PlayerDurationMonitorHelper", "pip failed, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(false, dataSource);
        if (videoInfo == null) {
            return;
        }
        durationMonitor.playFail(videoInfo, subCode, errorMsg);
        // durationMonitor always gets the failure. PlayerMonitor gets it only when
        // canReportFailure allows, and then with mainCode included.
        if (helper.canReportFailure()) {
            playerMonitor.playPipFail(videoInfo, mainCode, subCode, errorMsg);
        }
    }
}
