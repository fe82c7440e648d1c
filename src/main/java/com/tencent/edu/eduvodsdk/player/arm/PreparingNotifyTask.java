/*
 * Defers the onPreparing notification to whichever thread runs this task.
 */
package com.tencent.edu.eduvodsdk.player.arm;

class PreparingNotifyTask implements Runnable {
    final ARMQCloudVodPlayer player;

    PreparingNotifyTask(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playerListeners.onPreparing();
    }
}
