/*
 * Drives the network check view one step per run. It counts checkStep up to maxStep, requesting a
 * race and scheduling startPingTask two seconds later each time, and on the final step it shows
 * the stored level.
 */
package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class NetworkCheckPollTask implements Runnable {

    final NetworkCheckView view;

    @Override
    public void run() {
        if (this.view.checkStep == this.view.maxStep) {
            LogUtils.i("NetworkCheckView", "check network over");
            this.view.checkStep = 0;
            // A failed ping replaces any latency level with 4, and after display defaultState goes
            // back to 4 until checkOver stores a new level.
            if (!this.view.checkMgr.getPingState()) {
                LogUtils.i("NetworkCheckView", "ping failed");
                this.view.defaultState = 4;
            }
            this.view.showCheckResult(this.view.defaultState);
            this.view.defaultState = 4;
        } else {
            ++this.view.checkStep;
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.view.startPingTask, 2000L);
            this.view.checkMgr.getTinyRace();
        }
    }

    // Constructor
    NetworkCheckPollTask(NetworkCheckView view) {
        this.view = view;
    }

}
