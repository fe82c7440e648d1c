package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.k12.common.utils.LogUtils;

/**
 * Adds one latency sample, the measured interval in ms, to the manager.
 */
class NetworkRaceCompletionTask implements Runnable {

    final NetworkCheckMgr manager;
    final long latency;

    @Override
    public void run() {
        try {
            manager.latency += latency;
            manager.networkLevel++;
            // Once retryLimit samples are in, the level comes from the integer average. For
            // example, 100 + 200 + 10000 over 3 gives 3433. networkLevel is at least 1 here, so
            // the division is safe.
            if (manager.retryLimit == manager.networkLevel) {
                int level = manager.getLatencyLevel(manager.latency / manager.networkLevel);
                // The counters are reset before checkOver(), so a new round started from the
                // listener begins at zero.
                manager.networkLevel = 0;
                manager.latency = 0l;
                manager.listener.checkOver(level);
            }
        } catch (Exception e) {
            LogUtils.e("NetworkCheckMgr", e.toString());
        }

    }

    // Constructor
    NetworkRaceCompletionTask(NetworkCheckMgr manager, long latency) {
        this.manager = manager;
        this.latency = latency;
    }
}
