/*
 * Scheduled by ArmInfoListener one second after the first frame; when run it clears the player's
 * snapshotUnavailable flag, reaching the player through that listener.
 */
package com.tencent.edu.eduvodsdk.player.arm;

class ResetSeekFlagTask implements Runnable {
    final ArmInfoListener infoListener;

    ResetSeekFlagTask(ArmInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void run() {
        infoListener.player.snapshotUnavailable = false;
    }
}
