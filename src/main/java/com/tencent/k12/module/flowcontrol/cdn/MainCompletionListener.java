/*
 * Main-player completion callback that only logs the finished player under the owning
 * MultiCDNPlayer's log tag and changes no player state.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;

class MainCompletionListener implements IMediaPlayer.OnCompletionListener {
    final MultiCDNPlayer           player;

    MainCompletionListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        EduLog.d(this.player.logTag, "mOnCompletionListener onCompletion mp:" + mp);
    }
}
