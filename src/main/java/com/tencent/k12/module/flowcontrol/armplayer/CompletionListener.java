/*
 * Logs playback completion and forwards it to the EduCDNPlayer's completionListener when one is
 * set. It passes the wrapper's current AsyncArmPlayer rather than the player object the callback
 * received.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class CompletionListener implements IMediaPlayer.OnCompletionListener {

    final EduCDNPlayer player;

    CompletionListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogUtils.d("EduLive.EduRtmpPlayer","onCompletion" + mp);
        if(null != player.completionListener){
            player.completionListener.onCompletion(player.player);
        }
    }
}
