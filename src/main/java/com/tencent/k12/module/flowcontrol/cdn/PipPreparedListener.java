/*
 * Handles the pip player's prepared callback. It sends the one-time RoomCreated event and stamps
 * pipStartTime. It clears the pip first-frame flag for reportPipFirstFrame, then publishes a
 * started video state with srcType 2 under the fixed account.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edulivesdk.event.EduLiveEvent;

class PipPreparedListener implements IMediaPlayer.OnPreparedListener {
    final MultiCDNPlayer player;

    PipPreparedListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        player.notifyRoomCreated();
        player.pipStartTime = System.currentTimeMillis();
        player.pipFirstFrameReported = false;

        EduLiveEvent.VideoStateChanged event = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        videoStateInfo.account = "666666";
        videoStateInfo.start = true;
        videoStateInfo.srcType = 2;
        videoStateInfo.hasVideo = true;
        event.videoStates.add(videoStateInfo);
        player.notifyVideoStateChanged(event);
    }
}
