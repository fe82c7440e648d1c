/*
 * Handles pip player errors with retries on the same URL and a protocol fallback. Each error is
 * reported first. While pipErrorCount is at most 3, the same session restarts, so four retries run
 * and the fifth error falls back to type 3, then later to type 5, resetting the count each time.
 * Once pipProtoIndex is 2 or more, the pip player stops: with both streams, PIPOpt is sent with
 * firstFrame true; otherwise the render-frame task stops and LebConnectError is raised.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.utils.LogUtils;

class PipErrorListener implements IMediaPlayer.OnErrorListener {
    final MultiCDNPlayer player;

    PipErrorListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        player.reportPlay(false, false, what,
                "mPiPOnErrorListener onError pipErrorTimes：" + player.pipErrorCount);
        EduLog.e(player.logTag, "mPiPOnErrorListener pipErrorTimes1:  " + player.pipErrorCount);
        if (player.pipErrorCount <= 3) {    //先重试当前地址
            ++player.pipErrorCount;
            EduLog.e(player.logTag, "mPiPOnErrorListener pipErrorTimes2:  " + player.pipErrorCount);

            player.startPipSession();

            return false;
        }

        EduLog.e(player.logTag, "mPiPOnErrorListener pptErrorTimes3:  " + player.pipErrorCount);
        //优先级 rtc--flv--hls
        if (player.pipProtoIndex == 0) {
            LogUtils.e(player.logTag, "mPiPOnErrorListener onError, STREAM_PROTO_FLV");
            player.pipStreamType = 3;
            player.startPipSession();
            player.pipErrorCount = 0;
        } else if (player.pipProtoIndex == 1) {
            LogUtils.e(player.logTag, "mPiPOnErrorListener onError, STREAM_PROTO_HLS");
            player.pipStreamType = 5;
            player.startPipSession();
            player.pipErrorCount = 0;
        } else {
            if (player.dataSource != null)  {

                player.stopPipPlayer();
                if (player.dataSource.pptHaveStream()
                        && player.dataSource.pipHaveStream()) { // 双路才有效！
                    player.notifyPipEvent(true, true);
                } else {
                    player.handler.removeCallbacks(player.renderFrameRunnable);
                    player.eventListener.notifyEvent(IEduLiveEvent.EvtType.LebConnectError,
                            "视频播放失败,请重新进房.");
                }
            }
        }
        // pipStreamType is set directly above, so the index is advanced here instead of through
        // updateStreamTypes. Starting from type 4: index 0 picks type 3 and becomes 1, then type 5
        // and 2, then the stop branch and 3.
        ++player.pipProtoIndex;
        return false;
    }
}
