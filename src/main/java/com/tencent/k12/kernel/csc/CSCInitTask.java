/*
 * First delayed init step on the sub thread: merges the locally stored CSC data through the
 * fetcher, then initializes the update channel manager.
 */
package com.tencent.k12.kernel.csc;

import com.tencent.k12.kernel.csc.config.CSCUpdateChannelMgr;

class CSCInitTask implements Runnable {

    final CSCMgr manager;

    CSCInitTask(CSCMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetcher.mergeLocalCSC();
        CSCUpdateChannelMgr.getInstance().init();
    }
}
