package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;

class ArmErrorListener implements IMediaPlayer.OnErrorListener {
    final ARMQCloudVodPlayer player;

    ArmErrorListener(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The extra code becomes the message text, and what is the error code.
        player.onPlayError(what, String.valueOf(extra));
        return false;
    }
}
