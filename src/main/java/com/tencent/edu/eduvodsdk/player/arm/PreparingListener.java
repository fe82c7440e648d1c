/*
 * Moves the player into the preparing state at once and posts the listener notification to the
 * player's handler, so onPreparing runs later on the handler's thread rather than inside this
 * callback.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.eduvodsdk.player.BaseVodPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.utils.EduLog;

/**
 * 准备播放事件回调
 */
class PreparingListener implements ARMQCloudVodPlayer.OnVideoPreparingListener {

    PreparingListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onVideoPreparing(BaseVodPlayer baseVodPlayer) {
        player.playerState = PlayerState.State_Preparing;
        player.handler.post(new PreparingRunnable(this));
        EduLog.d(player.logTag, "state change to State_Preparing");
    }
}
