/*
 * Copies the video's width and height into the player whenever the media player reports a size
 * change.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;

class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {

    VideoSizeChangedListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer,
                                   int videoWidth, int videoHeight,
                                   int sarNum, int sarDen) {
        EduLog.d(player.logTag, "videoSizeChanged, width:%d, height:%d, sarNum:%d, sarDen:%d", videoWidth, videoHeight,
                sarNum, sarDen);
        // The sample aspect ratio sarNum/sarDen is only logged, so the width and height are stored
        // exactly as reported, without it being applied.
        player.setVideoWidth(videoWidth);
        player.setVideoHeight(videoHeight);
    }
}
