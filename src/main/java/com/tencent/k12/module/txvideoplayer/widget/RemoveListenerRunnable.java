/*
 * Unregisters the control view's player state listener from its player, doing nothing when the
 * player is gone.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class RemoveListenerRunnable implements Runnable {
    final TXPlayerControlView view;

    RemoveListenerRunnable(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.player != null) {
            view.player.removePlayerStateListener(view.playerStateListener);
        }
    }
}
