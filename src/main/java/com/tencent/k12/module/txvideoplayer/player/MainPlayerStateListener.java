/*
 * Turns main-player state callbacks into monitoring reports. Each callback reads the data source
 * from the helper's player and builds a VideoInfo with createVideoInfo(true, …). It stops early
 * when either is null. PlayDurationMonitor is fed on every callback that gets past those checks.
 * PlayerMonitor start and failure reports also need the helper's canReportStart or
 * canReportFailure to return true. First-frame timing needs onPreparing's startPlay to have run
 * first, because PlayerMonitor measures from the time startPlay recorded and skips the report when
 * it never ran.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;
import com.tencent.edu.eduvodsdk.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.report.RecVideoFirstTimeReport;

class MainPlayerStateListener extends BasePlayerStateListener {

    /**
     * Cleared on the first onPlaying that gets past every early return, so reportSecondInVod runs
     * at most once per listener.
     */
    private boolean firstPlaying = true;
    final PlayerDurationMonitorHelper helper;
    PlayerMonitor playerMonitor = new PlayerMonitor();
    PlayDurationMonitor durationMonitor = new PlayDurationMonitor();

    MainPlayerStateListener(PlayerDurationMonitorHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPreparing() {
        EduVodDataSource dataSource = helper.player.getDataSource();
        if (null == dataSource) {
            LogUtils.d("PlayerDurationMonitorHelper", "main preparing, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(true, dataSource);
        EduVodSDKMgr.getInstance().setRecVideoReportListener(new RecVideoFirstTimeReport(videoInfo));
        if (videoInfo == null) {
            return;
        }
        durationMonitor.setVideoType(IMediaPlayer.VideoType.VT_VIDEO);
        durationMonitor.setStartPlayTime();
        if (helper.canReportStart()) {
            playerMonitor.startPlay(videoInfo);
        }
    }

    @Override
    public void onPlaying() {
        EduVodDataSource dataSource = helper.player.getDataSource();
        if (null == dataSource) {
            LogUtils.d("PlayerDurationMonitorHelper", "main playing, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(true, dataSource);
        if (videoInfo == null) {
            return;
        }
        // A true result from markStartReported ends the call before any first-frame or second-play
        // report.
        if (helper.markStartReported()) {
            return;
        }
        durationMonitor.playFirstFrame(videoInfo);
        playerMonitor.playFirstFrame(videoInfo);
        if (firstPlaying) {
            firstPlaying = false;
            reportSecondInVod(videoInfo);
        }
    }

    private void reportSecondInVod(VideoInfo videoInfo) {
        // reportedKeys is a static collection in PlayerDurationMonitorHelper shared with
        // PipPlayerStateListener. The first listener to reach this point for a vid only records
        // it, and a later one for the same vid reports playSecondInVod.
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
            LogUtils.d("PlayerDurationMonitorHelper", "main failed, ds is null");
            return;
        }
        VideoInfo videoInfo = PlayerDurationMonitorHelper.createVideoInfo(true, dataSource);
        if (videoInfo == null) {
            return;
        }
        durationMonitor.playFail(videoInfo, subCode, errorMsg);
        if (helper.canReportFailure()) {
            playerMonitor.playFail(videoInfo, mainCode, subCode, errorMsg);
        }
    }
}
