/*
 * Runs when the media player finishes preparing: it sets the player's errorReported and prepared
 * flags, then resumes playback unless the player is paused.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.utils.EduLog;

/**
 * 准备播放回调
 */
class PreparedListener implements IMediaPlayer.OnPreparedListener {

    PreparedListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        EduLog.d(player.logTag, "onVideoPrepared(), currentState:%s", player.playerState);
        player.errorReported = true;
        player.prepared = true;

        // A pause that arrived during preparation is honoured; the player stays prepared but does
        // not start.
        if (player.playerState == PlayerState.State_Paused) {
            EduLog.d(player.logTag, "目前处于暂停状态, 不能继续播放.");
        } else {
            player.resume();
        }
    }
}
