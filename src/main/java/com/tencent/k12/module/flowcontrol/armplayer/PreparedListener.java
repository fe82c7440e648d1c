/*
 * Handles the end of async preparation. It notifies the user listener first, then records the
 * width and height from the callback player. It sizes the render view when both dimensions are
 * nonzero and a view exists, and then starts playback, so callers don't need to call start.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class PreparedListener implements IMediaPlayer.OnPreparedListener {

    final EduCDNPlayer player;

    PreparedListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.d("EduLive.EduRtmpPlayer","onPrepared" + mp);
        if(null != player.preparedListener){
            player.preparedListener.onPrepared(player.player);
        }
        player.videoWidth = mp.getVideoWidth();
        player.videoHeight = mp.getVideoHeight();
        // A 0 width or height skips resizing. The sample aspect ratio comes from the last size
        // change, or is 0 if none has arrived.
        if (player.videoWidth != 0 && player.videoHeight != 0 && player.renderView != null) {
            player.renderView.setVideoSize(player.videoWidth, player.videoHeight);
            player.renderView.setVideoSampleAspectRatio(player.videoSarNum, player.videoSarDen);
        }
        // Goes through the wrapper's start, which does nothing if the player was released
        // meanwhile.
        player.start();
    }
}
