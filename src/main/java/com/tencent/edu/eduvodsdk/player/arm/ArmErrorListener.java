package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;

class ArmErrorListener implements IMediaPlayer.OnErrorListener {
    final ARMQCloudVodPlayer player;

    ArmErrorListener(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
        // The extra code arg2 becomes the message text, and arg1 is the error code.
        player.onPlayError(arg1, String.valueOf(arg2));
        return false;
    }
}
