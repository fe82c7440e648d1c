/*
 * Logs seek completion and does nothing else; unlike AccurateSeekListener it records no seek cost
 * and notifies no player listeners.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

    SeekCompleteListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        EduLog.d(player.logTag, "seekTo complete");
    }
}
