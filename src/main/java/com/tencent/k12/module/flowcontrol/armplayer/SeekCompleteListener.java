/*
 * Forwards seek completion to the EduCDNPlayer's seekCompleteListener when one is set, passing the
 * callback's own player object.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener{

    final EduCDNPlayer player;

    SeekCompleteListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if(null != player.seekCompleteListener){
            player.seekCompleteListener.onSeekComplete(mp);
        }
    }
}
