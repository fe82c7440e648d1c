/*
 * Intercepts playback failures and retries once on downgrade video ids before reporting them. When
 * downgrade is enabled, the source is not local and no downgrade has happened yet, it releases the
 * player, marks it downgraded and swaps in the downgrade ids. It then informs the
 * VodDowngradeReporter listener and restarts playback from the saved position. Otherwise the
 * failure goes to the registered listeners through super. Other events pass through unchanged.
 */
package com.tencent.edu.eduvodsdk.player;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.edu.utils.EduLog;

/**
 * This class try downgrade-to-tvk when qcloud-fail.
 */
class QCloudFallbackBucket extends PlayerListenerBucket {
    final EduVodPlayer player;

    QCloudFallbackBucket(EduVodPlayer p) {
        player = p;
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
    }

    @Override
    public void onFailed(int code, int subCode, String message) {

        // Listeners see the failure only when no retry is attempted or the id swap fails; a
        // successful switch keeps it from them.
        if (player.state.downgradeEnabled && !player.state.dataSource.isLocalVideo()) {
            if (!player.hasDowngrade()) {
                downgradeToTvk(EduVodDataSourceType.EduVodDataSourceTypeARMQCloud,
                        code, subCode, message);
            } else {
                super.onFailed(code, subCode, message);
            }
        } else {
            super.onFailed(code, subCode, message);
        }
    }

    private void downgradeToTvk(EduVodDataSourceType sourceCloud, final int code, final int subCode, final String message) {
        // 取消上一个视频的播放
        player.release();
        EduLog.d("EduVodPlayer", "play qcloud online fail, try tvk");

        // 降级处理
        player.downgraded = true;
        if (!applyDowngradeIds(player.state.dataSource)) {
            EduLog.d("EduVodPlayer", "change to tvk failed");
            super.onFailed(code, subCode, message);
            return;
        }

        // 监听回调通知
        if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
            VodDowngradeReporter.getInstance().getVodDowngradeListener().onDowngrade(sourceCloud,
                    code,
                    subCode,
                    message,
                    player.state.dataSource);
        }
        restorePlayback(player.state.dataSource);
    }

    /**
     * Replays with the rebuilt players: it attaches the stored main view again, adds the pip view
     * and position syncing when a pip view exists, and resumes from state.position.
     */
    private void restorePlayback(EduVodDataSource source) {
        // 重置目前播放器
        player.setupPlayers(source);

        player.attachView(player.state.renderView);// attach view
        if (player.state.pipRenderView != null) {
            player.attachPipView(player.state.pipRenderView);
            player.enablePosSyncer();
        }
        player.play(player.state.position);
    }

    /**
     * Changes the given source in place. An empty downgrade vid leaves the source unchanged and
     * returns false; otherwise the sub id is copied even when it is empty.
     */
    private boolean applyDowngradeIds(EduVodDataSource source) {
        String vid = source.getVodDowngradeVid();
        if (TextUtils.isEmpty(vid)) {
            return false;
        }

        String psk = source.getVodDowngradeSubVid();

        source.setVideoFileId(vid);
        source.setSubVideoFileId(psk);

        return true;
    }
}
