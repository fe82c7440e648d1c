/*
 * Forwards buffering progress from the underlying player to the EduCDNPlayer's
 * bufferingUpdateListener when one is set. The callback's own player object and percent are passed
 * through unchanged.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;

class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener{

    final EduCDNPlayer player;

    BufferingUpdateListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if(null != player.bufferingUpdateListener){
            player.bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }
}
