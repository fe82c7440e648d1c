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
            manager.latencySum += latency;
            manager.sampleCount++;
            // Once retryLimit samples are in, the level comes from the integer average. For
            // example, 100 + 200 + 10000 over 3 gives 3433. sampleCount is at least 1 here, so
            // the division is safe.
            if (manager.retryLimit == manager.sampleCount) {
                int level = manager.getLatencyLevel(manager.latencySum / manager.sampleCount);
                // The counters are reset before checkOver(), so a new round started from the
                // listener begins at zero.
                manager.sampleCount = 0;
                manager.latencySum = 0l;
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
