/*
 * Keeps a picture-in-picture player aligned with the main player of an EduVodPlayer. init starts a
 * main-thread timer that posts a tick task every 1000 ms, and syncPlayers compares the two
 * positions. It pauses whichever player is ahead for the length of the gap, or seeks the pip
 * player when the gap is large. syncEnabled allows a first correction for any positive gap and is
 * cleared after any correction, so later ticks act only when drift leaves a tolerance band. uninit
 * clears the flag and stops the timer.
 */
package com.tencent.edu.eduvodsdk.player;

import android.os.Handler;
import android.os.Looper;

import com.tencent.edu.utils.EduLog;

public class PosSyncer {
    private static final String TAG = "PosSyncer";
    private EduVodPlayer vodPlayer;
    private boolean timerRunning = false;
    private boolean playLocal = false;
    /**
     * True until the first correction is made; init sets it again.
     */
    private boolean syncEnabled = true;
    private long pipOffsetMs = 0;

    public void init(EduVodPlayer eduVodPlayer) {
        EduLog.d(TAG, "initSDK");
        this.vodPlayer = eduVodPlayer;
        syncEnabled = true;
        startTimer();
    }

    public void uninit() {
        EduLog.d(TAG, "uninit");
        syncEnabled = false;
        stopTimer();
    }

    public void setIsPlayLocal(boolean isPlayLocal) {
        playLocal = isPlayLocal;
    }

    /**
     * Bound to the main looper, so the ticks and the delayed resume tasks run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void startTimer() {
        EduLog.i(TAG, "startTimer");
        timerRunning = true;
        scheduleTick();
    }

    /**
     * Clears the flag and removes any tick already posted, so scheduleTick then posts nothing.
     */
    private void stopTimer() {
        EduLog.i(TAG, "stopTimer");
        timerRunning = false;
        handler.removeCallbacks(tickRunnable);
    }

    private Runnable tickRunnable = new PosSyncTask(this);

    final void scheduleTick() {
        if (timerRunning) {
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    private long calcSyncMs() {
        if (vodPlayer == null) {
            EduLog.i(TAG, "calcuSyncMs, mEduVodPlayer is null");
            return 0;
        }

        IMediaPlayer videoPlayer = vodPlayer.getMainPlayer();
        IMediaPlayer pipVideoPlayer = vodPlayer.getPipPlayer();
        if (videoPlayer != null && pipVideoPlayer != null) {
            PlayerState xxPlayerState = videoPlayer.getPlayState();
            PlayerState xxPipPlayerState = pipVideoPlayer.getPlayState();
            // Returns 0 if either player is not playing. The one exception is a main player that
            // is still playing while the pip player has failed or finished; that case goes on to
            // be corrected.
            if (xxPlayerState != PlayerState.State_Playing || xxPipPlayerState != PlayerState.State_Playing) {
                if (xxPlayerState == PlayerState.State_Playing &&
                        (xxPipPlayerState == PlayerState.State_Failed || xxPipPlayerState == PlayerState.State_Finished)) {
                    EduLog.i(TAG, "calcuSyncMs, pip error, replay");
                } else {
                    EduLog.i(TAG, "calcuSyncMs, playerState is not running, videoPlayerState=%d, pipVideoPlayerState=%d", xxPlayerState.ordinal(), xxPipPlayerState.ordinal());
                    return 0;
                }
            }

            long videoPlayPos = videoPlayer.getCurrentPosition();
            long pipVideoPlayPos = pipVideoPlayer.getCurrentPosition();
            // 正数表示主视频快了; 负数表示副视频快了
            long syncPosition = videoPlayPos - pipVideoPlayPos;
            EduLog.i(TAG, "calcuSyncMs, videoPlayPos=%d, pipVideoPlayPos=%d, posDiff=%d", videoPlayPos, pipVideoPlayPos, syncPosition);

            // Example: main at 10000 and pip at 9700 give 300. While syncEnabled is set, that gap
            // is returned; afterwards the result is 0, because only gaps above 500 or below -200
            // are returned.
            if (syncEnabled && (syncPosition > 0)) {
                return syncPosition;
            } else if (syncPosition > 500 || syncPosition < -200) {
                // 偏差超出允许范围，需要同步
                return syncPosition;
            }
        } else {
            EduLog.i(TAG, "calcuSyncMs, player is null");
        }

        return 0;
    }

    final void syncPlayers() {
        long syncMs = calcSyncMs();
        if (syncEnabled) {
            // In the first correction, a gap of up to 9000 ms pauses the main player for that
            // long; for example, 300 pauses it for 300 ms. A larger gap, such as 12000, seeks the
            // pip player forward instead. Gaps of 100 or less fall through to the pip branch
            // below.
            if (syncMs > 100) {// 主视频暂停
                if (syncMs <= 9 * 1000) {
                    EduLog.i(TAG, "sync, video is fast a little********************, syncMs=%d", syncMs);
                    pauseMainVideo(syncMs);
                } else {
                    EduLog.i(TAG, "sync, video is fast too much********************, syncMs=%d", syncMs);
                    seekPip(syncMs);
                }
                syncEnabled = false;
                return;
            } else { // 主视频正常播放
                EduLog.i(TAG, "sync, video is not fast********************, syncMs=%d", syncMs);
            }
        }

// 副视频播放
        if (syncMs > 0) {// 正数：主视频快；副视频慢，需要快进副视频。
            EduLog.i(TAG, "sync, pip is slow===================, syncMs=%d", syncMs);
            syncEnabled = false;
            seekPip(syncMs);
        } else if (syncMs < 0) {// 负数：主视频慢；副视频快，需要暂停一会副视频。
            // A pip lead of less than 9000 ms pauses the pip player for that long. A larger lead
            // seeks it back by the lead minus the offset; for example, -10000 with pip at 20000
            // online seeks to 14000.
            if (syncMs > -9 * 1000) {
                EduLog.i(TAG, "sync, pip is fast===================, syncMs=%d", syncMs);
                syncEnabled = false;
                pausePipVideo(-syncMs);
            } else {
                EduLog.i(TAG, "sync, pip is too fast=====================, syncMs=%d", syncMs);
                syncEnabled = false;
                seekPip(syncMs);
            }
        }
    }

    private void seekPip(long syncMs) {
        EduLog.i(TAG, "pipSeek, ms=%d", syncMs);

        if (vodPlayer == null || vodPlayer.getPipPlayer() == null) {
            EduLog.i(TAG, "pipSeek, mEduVodPlayer or pipPlayer is null");
            return;
        }

        IMediaPlayer pipPlayer = vodPlayer.getPipPlayer();
        if (pipPlayer == null) {
            EduLog.i(TAG, "pipSeek, mPipVideoPlayerView is null");
            return;
        }


        long pipVideoPlayPos = pipPlayer.getCurrentPosition();
        // The offset is added on top of the gap, so the pip player lands ahead of the main one.
        // For example, pip at 9700 with a gap of 800 and the online offset of 4000 seeks to 14500.
        // The sum is cast to int.
        int newPosition = (int) (pipVideoPlayPos + syncMs + getPipOffset(syncMs)); // 再前多Offset ms, 即提前预加载点
        EduLog.i(TAG, "pipSeek, pipVideoPlayPos=%d, seekTo=%d", pipVideoPlayPos, newPosition);
        pipPlayer.seekTo(newPosition);
    }

    private long getPipOffset(long syncMs) {
        // Set once from playLocal at the first seek and cached after that, so a later
        // setIsPlayLocal does not change it: 2000 ms for local playback, 4000 ms online.
        if (pipOffsetMs == 0) {
            pipOffsetMs = playLocal ? 2000 : 4000;
        }
        return pipOffsetMs;
    }

    private void pauseMainVideo(long ms) {
        EduLog.i(TAG, "pauseVideoAWhile, ms=%d", ms);

        if (vodPlayer == null || vodPlayer.getMainPlayer() == null) {
            EduLog.i(TAG, "pauseVideoAWhile, mEduVodPlayer or mainPlayer is null");
            return;
        }

        IMediaPlayer videoPlayer = vodPlayer.getMainPlayer();
        if (videoPlayer == null) {
            EduLog.i(TAG, "pauseVideoAWhile, mVideoPlayerView is null");
            return;
        }

        videoPlayer.pause();

        // The resume delay is multiplied by the main player's speed ratio, so a 2000 ms gap at
        // 1.5x waits 3000 ms.
        handler.postDelayed(new PosSyncerResumeTask(this, videoPlayer), (long) (ms * videoPlayer.getPlaySpeedRatio()));
    }

    private void pausePipVideo(long ms) {
        EduLog.i(TAG, "pausePipVideoAWhile, ms=%d", ms);

        if (vodPlayer == null || vodPlayer.getPipPlayer() == null) {
            EduLog.i(TAG, "pausePipVideoAWhile, mEduVodPlayer or pipPlayer is null");
            return;
        }

        IMediaPlayer pipPlayer = vodPlayer.getPipPlayer();
        if (pipPlayer == null) {
            EduLog.i(TAG, "pausePipVideoAWhile, mPipVideoPlayerView is null");
            return;
        }
        pipPlayer.pause();

        IMediaPlayer videoPlayer = vodPlayer.getMainPlayer();
        // Here the delay is divided by the pip player's ratio, so a 2000 ms lead at 2.0x waits
        // 1000 ms.
        handler.postDelayed(new PipSyncResumeTask(this, pipPlayer, videoPlayer), (long) (ms / pipPlayer.getPlaySpeedRatio()));
    }
}
