/*
 * Reports seek completion to the player's seek listener with a null media player, so that listener
 * must accept null.
 */
package com.tencent.edu.eduvodsdk.player.arm;

class SeekCompleteTask implements Runnable {
    final ARMQCloudVodPlayer player;

    SeekCompleteTask(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.seekListener.onSeekComplete(null);
    }
}
