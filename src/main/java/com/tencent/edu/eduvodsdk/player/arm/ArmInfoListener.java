/*
 * Turns the ARM media player's info events into state changes on ARMQCloudVodPlayer and calls to
 * its listeners. Event 701 starts buffering and signals loading. 702 ends buffering and adds its
 * length to a running total unless a seek caused it. 3 runs first-frame handling once, sending a
 * cost-time report and scheduling a flag reset. 10100 cancels the seek timeout and reports seek
 * completion. It returns true for every event, including ones it ignores.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.os.SystemClock;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;
import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.utils.EduLog;

class ArmInfoListener implements IMediaPlayer.OnInfoListener {
    final ARMQCloudVodPlayer player;

    ArmInfoListener(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        EduLog.d(player.logTag, "onInfo, what:%d, extra:%d", what, extra);
        if (what == 701) {
            player.bufferStartMs = System.currentTimeMillis();
            player.playerState = PlayerState.State_Loading;
            player.playerListeners.onLoading();
        } else if (what == 702) {
            long bufferingEnd = System.currentTimeMillis();
            // Buffering time is measured from the last 701 timestamp: a 701 at 10000 ms and a 702
            // at 10350 ms give 350 ms. bufferStartMs then moves to the end, so a repeated 702
            // counts only the gap since this one.
            long bufferingTime = bufferingEnd - player.bufferStartMs;
            player.bufferStartMs = bufferingEnd;
            // Buffering caused by a seek is not counted; the first 702 after a seek just clears
            // the seeking flag.
            if (!player.seeking) {
                player.bufferingTimeMs += bufferingTime;
            } else {
                player.seeking = false;
            }

            // Every buffering end calls the prepared callback, not only the first one.
            player.preparedListener.onPrepared(iMediaPlayer);
            EduLog.i(player.logTag, "PLAY_EVT_PLAY_LOADING_END, bufferingTime:%s", bufferingTime);
        } else if (what == 3) {
            // reportSent makes the first-frame block run once; later events with the same code
            // skip it.
            if (!player.reportSent) {
                player.reportSent = true;

                IRecVideoReportListener reportListener = InternalApplication.get().getRecVideoReportListener();
                // The cost report is sent only when a report listener is registered and both
                // report info and the video view exist. The first-frame time uses uptimeMillis,
                // while buffering uses wall-clock time.
                if (reportListener != null && player.playReportInfo != null && player.videoView != null) {
                    player.playReportInfo.setRecvFirstFrameTime(SystemClock.uptimeMillis());
                    player.playReportInfo.setNativeTimeCostItem(player.videoView.getTimeCostItems());

                    reportListener.reportCostTime(player.playReportInfo.getReportStr());
                }

                EduLog.i(player.logTag, "PLAY_EVT_RCV_FIRST_I_FRAME");
                // 1s 后重置 snapshotUnavailable 标记
                player.handler.postDelayed(new ResetSeekFlagTask(this), 1000 /*milliseconds*/);

                if (!player.errorReported) {
                    EduLog.i(player.logTag, "未产生BEGIN事件, 在FIRST_I_FRAME中通知取消loading动画");
                    player.preparedListener.onPrepared(iMediaPlayer);
                    player.errorReported = false;
                }
            }
        } else if (what == 10100) {
            EduLog.i(player.logTag, "MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE");
            // The pending seek timeout is removed before completion is reported, so it cannot fire
            // for a seek that already finished.
            player.handler.removeCallbacks(player.seekTimeoutTask);
            player.seekListener.onSeekComplete(iMediaPlayer);
        }

        return true;
    }
}
