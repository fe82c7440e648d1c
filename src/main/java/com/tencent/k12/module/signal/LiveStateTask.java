/*
 * Asks the controller for the live state from the last shown sequence number, then re-arms the
 * controller's delayedFetchRunnable after maxSlowDuration.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;

class LiveStateTask implements Runnable {

    final LiveSignalController mController;

    LiveStateTask(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void run() {
        mController.fetchLiveState(mController.showedSeqNo);
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mController.delayedFetchRunnable, mController.maxSlowDuration);
    }
}
