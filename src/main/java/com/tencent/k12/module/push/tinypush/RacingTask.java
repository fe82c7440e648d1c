/*
 * Runs one race round for a CSChannelStrategy. If the tiny channel is not connected it logs and
 * returns; otherwise it passes a fresh RaceResult and a newly generated trace id to
 * sendRaceRequest.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.fulllink.Util;

class RacingTask implements Runnable {

    final CSChannelStrategy strategy;

    RacingTask(CSChannelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void run() {
        if (!TinyChannelMgr.getInstance().isConnected()) {
            LogUtils.d("CSChannelStrategy", "do Racing but is not Connected");
            return;
        }
        CSChannelStrategy.RaceResult raceResult = new CSChannelStrategy.RaceResult();
        String traceId = Util.generateTraceId();
        LogUtils.d("CSChannelStrategy", "start race, traceId = " + traceId);
        strategy.sendRaceRequest(traceId, raceResult);
    }
}
