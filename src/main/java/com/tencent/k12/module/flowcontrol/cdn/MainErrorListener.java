/*
 * Handles main-player errors with a staged retry on the shared MultiCDNPlayer. It restarts the
 * session on the current stream type until the error counter passes three. It then switches the
 * stream type through two fallbacks, and after that stops playback and notifies the event
 * listener. The counter and protocol index live on the player, so they persist across calls.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.utils.LogUtils;

class MainErrorListener implements IMediaPlayer.OnErrorListener {
    final MultiCDNPlayer           player;

    MainErrorListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        boolean handled = false;
        EduLog.e(player.logTag, "mOnErrorListener onError, what:%s, extra:%s", what, extra);
        // Every error is reported as a failed play, with the current error count in the message,
        // before any retry decision is made.
        player.reportPlay(false, true, what, "mOnErrorListener onError pptErrorTimes：" + player.pptErrorCount);

        EduLog.e(player.logTag, "mOnErrorListener pptErrorTimes1:  " + player.pptErrorCount);
        // Counts 0 through 3 each allow a plain restart, so four restarts happen before
        // escalating; for example, count 3 becomes 4 and restarts, and the next error takes the
        // else branch.
        if (player.pptErrorCount <= 3) {
            player.pptErrorCount++;
            EduLog.e(player.logTag, "mOnErrorListener pptErrorTimes2:  " + player.pptErrorCount);
            player.startRtcSession();
        } else {
            EduLog.e(player.logTag, "mOnErrorListener pptErrorTimes3:  " + player.pptErrorCount);
            // 依次切换到 FLV、HLS 协议重试
            if (player.pptProtoIndex == 0) {
                LogUtils.e(player.logTag, "mOnErrorListener onError, STREAM_PROTO_FLV");
                player.pptStreamType = 3;
                player.startRtcSession();
                // The count is reset after the restart so the new stream type again gets its own
                // four plain restarts.
                player.pptErrorCount = 0;
            } else if (player.pptProtoIndex == 1) {
                LogUtils.e(player.logTag, "mOnErrorListener onError, STREAM_PROTO_HLS");
                player.pptStreamType = 5;
                player.startRtcSession();
                player.pptErrorCount = 0;
            } else {
                // Once both fallbacks are used, teardown only happens when a data source is set;
                // otherwise the error is just logged and the index advanced.
                if (player.dataSource != null) {
                    EduLog.d(player.logTag, "mOnErrorListener ppt play failed");

                    player.stopPptPlayer();
                    player.handler.removeCallbacks(player.renderFrameRunnable);

                    player.eventListener.notifyEvent(IEduLiveEvent.EvtType.LebConnectError,
                            "视频播放失败,请重新进房.");
                }
            }
            // Advanced on every escalation, so index 0 picks type 3, index 1 picks type 5, and any
            // later value reaches the teardown branch.
            player.pptProtoIndex++;
        }

        // The result is false on every path, since handled is never changed.
        return handled;
    }

}
