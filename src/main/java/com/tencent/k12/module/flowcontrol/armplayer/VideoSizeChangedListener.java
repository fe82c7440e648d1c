/*
 * Handles video size changes. It rereads width, height and sample aspect ratio from the callback
 * player and stores them in the EduCDNPlayer. It pushes them to the render view when both
 * dimensions are nonzero and a view exists, and then forwards the callback's own values to the
 * user listener.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final EduCDNPlayer player;

    VideoSizeChangedListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int w, int h, int sarNum, int sarDen) {
        LogUtils.w("EduLive.EduRtmpPlayer","videoSizeChanged, width:%d, height:%d, sarNum:%d, sarDen:%d", w, h, sarNum, sarDen);
        // The stored values come from the player's getters rather than the callback arguments.
        player.videoWidth = mp.getVideoWidth();
        player.videoHeight = mp.getVideoHeight();
        player.videoSarNum = mp.getVideoSarNum();
        player.videoSarDen = mp.getVideoSarDen();
        // A 0 width or height, such as 0x720, updates the fields but leaves the render view
        // unchanged.
        if (player.videoWidth != 0 && player.videoHeight != 0 && player.renderView != null) {
            player.renderView.setVideoSize(player.videoWidth, player.videoHeight);
            player.renderView.setVideoSampleAspectRatio(player.videoSarNum, player.videoSarDen);
        }
        // The user listener runs after the view is updated and receives the callback's original
        // arguments.
        if(null != player.videoSizeChangedListener){
            player.videoSizeChangedListener.onVideoSizeChanged(mp, w, h, sarNum, sarDen);
        }
    }
}
