/*
 * Handles the end of playback by marking the player finished and clearing its prepared flag before
 * notifying listeners, so any listener that reads the player's state sees the finished values.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.utils.EduLog;

/**
 * 播放完成回调
 */
class CompletionListener implements IMediaPlayer.OnCompletionListener {

    CompletionListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        player. playerState = PlayerState.State_Finished;
        player. prepared = false;
        EduLog.d(player.logTag, "state change to State_Finished");
        player.playerListeners.onFinished();
    }
}
