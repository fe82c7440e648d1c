/*
 * Keeps a picture-in-picture player in step with the main player by comparing their play positions
 * and nudging one of them. init stores both views and starts a timer: scheduleTick posts syncTask
 * to the UI thread one second ahead, and posts nothing once stopTimer has cleared timerRunning.
 * sync reads the gap from calcSyncMs and picks one move: pause the main player, pause the pip
 * player, or seek the pip player. Every move clears syncAllowed, and within this class only init
 * sets it back to true; that flag changes both the gap calcSyncMs reports and the moves sync may
 * pick.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.IMediaPlayer;
import com.tencent.k12.module.txvideoplayer.player.TXVideoPlayer;

public class PosSyncer
{
    private static final String logTag = "PosSyncer";
    private TXVideoPlayerView videoView;
    private TXPipVideoPlayerView pipView;
    private boolean timerRunning = false;
    private boolean playLocal = false;
    /**
     * True until the first correction; while true, calcSyncMs reports any positive gap unfiltered
     * and sync may pause the main player.
     */
    private boolean syncAllowed = true;
    /**
     * Zero means not chosen yet; getSeekOffsetMs fixes it on first use.
     */
    private long seekOffsetMs = 0;
    private Runnable syncTask = new PosSyncTickTask(this);

    public void init(TXVideoPlayerView playerView, TXPipVideoPlayerView pipVideoPlayerView)
    {
        LogUtils.d("PosSyncer", "init");
        videoView = playerView;
        pipView = pipVideoPlayerView;
        syncAllowed = true;
        startTimer();
    }

    public void uninit()
    {
        LogUtils.d("PosSyncer", "uninit");
        videoView = null;
        pipView = null;
        syncAllowed = false;
        stopTimer();
    }

    public void setIsPlayLocal(boolean isPlayLocal)
    {
        playLocal = isPlayLocal;
    }

    private void startTimer()
    {
        LogUtils.i("PosSyncer", "startTimer");
        timerRunning = true;
        scheduleTick();
    }
    private void stopTimer()
    {
        LogUtils.i("PosSyncer", "stopTimer");
        timerRunning = false;
        // Only the pending sync tick is removed; resume tasks already posted by pauseVideo or
        // pausePipVideo stay queued.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(syncTask);
    }

    final void scheduleTick()
    {
        if (timerRunning) {
            ThreadMgr.postToUIThread(syncTask, 1000);
        }
    }

    /**
     * Returns main position minus pip position in ms, or 0 when either view or player is missing
     * or either player is not running.
     */
    private long calcSyncMs()
    {
        long syncMs;
        if (videoView == null || pipView == null) {
            syncMs = 0;
            LogUtils.i("PosSyncer", "calcuSyncMs, playerView is null");
            return syncMs;
        }

        TXVideoPlayer videoPlayer = videoView.getPlayer();
        TXVideoPlayer pipVideoPlayer = pipView.getPlayer();
        if (videoPlayer == null || pipVideoPlayer == null) {
            syncMs = 0;
            LogUtils.i("PosSyncer", "calcuSyncMs, player is null");
            return syncMs;
        }

        IMediaPlayer.PlayerState videoPlayerState = videoPlayer.getPlayState();
        IMediaPlayer.PlayerState pipVideoPlayerState = pipVideoPlayer.getPlayState();
        if (videoPlayerState != IMediaPlayer.PlayerState.State_Running || pipVideoPlayerState != IMediaPlayer.PlayerState.State_Running) {
            syncMs = 0;
            LogUtils.i("PosSyncer", "calcuSyncMs, playerState is not running, videoPlayerState=%d, pipVideoPlayerState=%d", videoPlayerState.ordinal(), pipVideoPlayerState.ordinal());
            return syncMs;
        }

        long videoPlayPos = videoPlayer.getPlayPos();
        long pipVideoPlayPos = pipVideoPlayer.getPlayPos();
        syncMs = videoPlayPos - pipVideoPlayPos;
        LogUtils.i("PosSyncer", "calcuSyncMs, videoPlayPos=%d, pipVideoPlayPos=%d, posDiff=%d", videoPlayPos, pipVideoPlayPos, syncMs);
        // Example: main at 5300 and pip at 5000 give 300, which is returned unfiltered while
        // syncAllowed holds.
        if (syncAllowed && syncMs > 0) {
            return syncMs;
        }
        // small differences are tolerated and need no sync
        if (syncMs >= -200 && syncMs <= 500) {
            // Example: with syncAllowed false, a gap of 300 or -150 becomes 0, while 800 or -250
            // is kept.
            syncMs = 0;
        }
        return syncMs;
    }

    /**
     * Example while syncAllowed holds: a gap of 300 pauses the main player for 300 ms, while a gap
     * of 50 falls through and seeks the pip player forward instead; once syncAllowed is false,
     * only pip corrections remain.
     */
    final void sync()
    {
        long syncMs = calcSyncMs();
        if (syncAllowed) {
            if (syncMs > 100) {
                LogUtils.i("PosSyncer", "sync, video is fast********************, syncMs=%d", syncMs);
                syncAllowed = false;
                pauseVideo(syncMs);
                return;
            }
            LogUtils.i("PosSyncer", "sync, video is not fast********************, syncMs=%d", syncMs);
        }

        if (syncMs > 0) {
            LogUtils.i("PosSyncer", "sync, pip is slow===================, syncMs=%d", syncMs);
            syncAllowed = false;
            fastForward(syncMs);
        } else if (syncMs < 0) {
            // Pip leads of up to 9000 ms are closed by pausing pip for that long; larger leads
            // seek pip instead of waiting out a long pause.
            if (syncMs > -9000) {
                LogUtils.i("PosSyncer", "sync, pip is fast===================, syncMs=%d", syncMs);
                syncAllowed = false;
                pausePipVideo(-syncMs);
            } else {
                LogUtils.i("PosSyncer", "sync, pip is too fast=====================, syncMs=%d", syncMs);
                syncAllowed = false;
                // Example: pip at 20000 and main at 10000 give -10000, so with a 4000 offset
                // fastForward seeks pip to 14000.
                fastForward(syncMs);
            }
        }
    }

    // 快进小窗口
    private void fastForward(long syncMs)
    {
        LogUtils.i("PosSyncer", "fastForward, ms=%d", syncMs);
        if (pipView == null) {
            LogUtils.i("PosSyncer", "fastForward, mPipVideoPlayerView is null");
            return;
        }

        TXVideoPlayer player = pipView.getPlayer();
        if (player == null)
        {
            LogUtils.i("PosSyncer", "fastForward, mPipVideoPlayerView is null");
            return;
        }

        long videoPlayPos = player.getPlayPos();
        // The offset is added whatever the sign of syncMs, and the sum is narrowed to int for
        // seek.
        int seekTo = (int)(videoPlayPos + syncMs + getSeekOffsetMs(syncMs));
        LogUtils.i("PosSyncer", "fastForward, pipVideoPlayPos=%d, seekTo=%d", videoPlayPos, seekTo);
        player.seek(seekTo);
    }

    /**
     * The first call fixes the offset from playLocal, 2000 when it is set and 4000 otherwise;
     * later changes to playLocal no longer matter because the value is then non-zero.
     */
    private long getSeekOffsetMs(long syncMs)
    {
        if (seekOffsetMs == 0) {
            seekOffsetMs = playLocal ? 2000 : 4000;
        }
        return seekOffsetMs;
    }

    // 暂停主窗口
    private void pauseVideo(long syncMs)
    {
        LogUtils.i("PosSyncer", "pauseVideoAWhile, ms=%d", syncMs);
        if (videoView == null) {
            LogUtils.i("PosSyncer", "pauseVideoAWhile, mVideoPlayerView is null");
            return;
        }

        TXVideoPlayer videoPlayer = videoView.getPlayer();
        if (videoPlayer == null) {
            LogUtils.i("PosSyncer", "pauseVideoAWhile, mVideoPlayerView is null");
            return;
        }

        videoPlayer.pause();
        // The resume task runs syncMs later, so the main player waits out its lead, e.g. 300 ms
        // for a 300 ms gap.
        ThreadMgr.postToUIThread(new VideoResumeTask(this,videoPlayer), syncMs);
    }

    // 暂停辅窗口
    private void pausePipVideo(long syncMs)
    {
        LogUtils.i("PosSyncer", "pausePipVideoAWhile, ms=%d", syncMs);
        if (pipView == null) {
            LogUtils.i("PosSyncer", "pausePipVideoAWhile, mPipVideoPlayerView is null");
            return;
        }

        TXVideoPlayer player = pipView.getPlayer();
        if (player == null) {
            LogUtils.i("PosSyncer", "pausePipVideoAWhile, mPipVideoPlayerView is null");
            return;
        }

        player.pause();
        ThreadMgr.postToUIThread(new PipResumeTask(this,player), syncMs);
    }
}
