/*
 * Completion callback for the pip player that only logs the player under the shared
 * MultiCDNPlayer's log tag, leaving playback state untouched.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;

class PipCompletionListener implements IMediaPlayer.OnCompletionListener {
    final MultiCDNPlayer           player;

    PipCompletionListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        EduLog.d(this.player.logTag, "mPIPOnCompletionListener onCompletion mp:" + mp);
    }

}
