/*
 * Receives buffering-progress updates from the media player and ignores them; the percent value is
 * neither stored nor forwarded anywhere.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;

class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {

    BufferingUpdateListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

    }
}
