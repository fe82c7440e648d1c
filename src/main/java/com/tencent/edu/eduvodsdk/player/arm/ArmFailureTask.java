/*
 * Captures an error code and message so that, when run later, they are delivered to the player's
 * listeners through onFailed with product type 3.
 */
package com.tencent.edu.eduvodsdk.player.arm;

class ArmFailureTask implements Runnable {
    final ARMQCloudVodPlayer player;
    final int errorCode;
    final String errorMessage;

    ArmFailureTask(ARMQCloudVodPlayer player, int errorCode, String errorMessage) {
        this.player = player;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        player.playerListeners.onFailed(3, errorCode, errorMessage);
    }
}
