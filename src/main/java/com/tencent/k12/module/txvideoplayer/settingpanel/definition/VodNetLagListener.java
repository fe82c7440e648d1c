/*
 * Reacts to lag reports by posting the lag toast through the UI thread. Nothing is shown while the
 * monitor's player is playing locally.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.definition;

import com.tencent.edu.eduvodsdk.player.NetLagMonitor;
import com.tencent.k12.common.core.ThreadMgr;

class VodNetLagListener implements NetLagMonitor.NetLagListener {

    final VodNetLagMonitor monitor;

    VodNetLagListener(VodNetLagMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onNetLag(long lagTimeS) {
        if (monitor.player.isPlayLocal()) {
            return;
        }
        ThreadMgr.postToUIThread(new NetLagToastRunnable(this));
    }
}
