/*
 * Deferred task posted by the preparing listener that tells the player's listeners preparation has
 * begun.
 */
package com.tencent.edu.eduvodsdk.player.arm;

class PreparingRunnable implements Runnable {

    final PreparingListener preparingListener;

    PreparingRunnable(PreparingListener preparingListener) {
        this.preparingListener = preparingListener;
    }

    @Override
    public void run() {
        preparingListener.player.playerListeners.onPreparing();
    }
}
