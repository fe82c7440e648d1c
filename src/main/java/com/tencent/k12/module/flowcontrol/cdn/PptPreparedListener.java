/*
 * Handles the ppt player's prepared callback. It sends the one-time RoomCreated event, stamps
 * pptStartTime, and clears pptFirstFrameReported so the next reportPptFirstFrame measures from
 * this prepare. It then publishes a started video state with srcType 2.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;

class PptPreparedListener implements IMediaPlayer.OnPreparedListener {
    final MultiCDNPlayer player;

    PptPreparedListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        EduLog.d(player.logTag, "mOnPreparedListener onPrepared ");
        player.notifyRoomCreated();
        player.pptStartTime = System.currentTimeMillis();
        player.pptFirstFrameReported = false;

        EduLiveEvent.VideoStateChanged event = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        // Same value as defaultStreamId in MultiCDNPlayer.
        videoStateInfo.account = "666666";
        videoStateInfo.start = true;
        videoStateInfo.srcType = 2;
        videoStateInfo.hasVideo = true;
        event.videoStates.add(videoStateInfo);
        player.notifyVideoStateChanged(event);

    }
}
