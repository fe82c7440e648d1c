/*
 * One tick of a repeating position sync: it aligns the players through the syncer, then has the
 * syncer schedule the next tick, so each run re-arms the following one.
 */
package com.tencent.edu.eduvodsdk.player;

class PosSyncTask implements Runnable {
    final PosSyncer syncer;

    PosSyncTask(PosSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void run() {
        syncer.syncPlayers();
        syncer.scheduleTick();
    }
}
