/*
 * Turns the reply to one race request into a latency sample for the network check manager. A reply
 * yields the time elapsed since startTime, and an error yields a fixed 10000 ms; both are handed
 * to postRaceResult.
 */
package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyReqListener;

class TinyRaceListener implements TinyReqListener {
    final NetworkCheckMgr manager;
    /**
     * Start time in ms, given to the constructor. onMessage subtracts it from
     * System.currentTimeMillis, so it must come from the same clock. For example, a start of 1000
     * and a reply at 1150 give a 150 ms sample.
     */
    final long startTime;
    @Override
    public void onMessage(long seqId, String reqCmd, byte[] data, byte[] contextData)
    {
        long endTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append("tiny racing onCompleted , tinyEndTime = ");
        builder.append(endTime);
        builder.append(" ,tinyStartTime = ");
        builder.append(this.startTime);
        builder.append(" , interval = ");
        builder.append(endTime - this.startTime);
        LogUtils.d("NetworkCheckMgr", builder.toString());
        this.manager.postRaceResult(endTime - this.startTime);
    }

    @Override
    public void onError(long seqId, String reqUrl, int channelCode, int errorCode, String errorMessage, byte[] data, byte[] contextData)
    {
        LogUtils.d("NetworkCheckMgr", "tiny racing onError");
        StringBuilder builder = new StringBuilder();
        builder.append("tiny racing onError, tiny racing Result = 100000, channelCode = ");
        builder.append(channelCode);
        builder.append(" errorCode = ");
        builder.append(errorCode);
        builder.append(" ,errorMsg = ");
        builder.append(errorMessage);
        LogUtils.d("NetworkCheckMgr", builder.toString());
        // An error counts as a very slow sample, so one failure pulls the manager's average up
        // instead of being skipped.
        this.manager.postRaceResult(10000L);
    }

    // Constructor
    TinyRaceListener(NetworkCheckMgr manager, long startTime) {
        this.manager = manager;
        this.startTime =  startTime;
    }
}
