/*
 * Logs player errors with their what and extra values and offers them to the EduCDNPlayer's
 * errorListener with the wrapper's current player. It returns true in every case, whatever the
 * user listener returns.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class ErrorListener implements IMediaPlayer.OnErrorListener {

    final EduCDNPlayer player;

    ErrorListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.e("EduLive.EduRtmpPlayer","Error: " + what + "," + extra);
        if(null != player.errorListener) {
            if (player.errorListener.onError(player.player, what, extra)) {
                return true;
            }
        }

        return true;
    }
}
