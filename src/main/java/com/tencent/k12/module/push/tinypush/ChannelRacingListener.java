/*
 * Receives the reply to a channel racing request and hands the result to the UI thread, where the
 * RaceResult is updated and reported. On a reply, the end time is taken here on the callback
 * thread, and a RacingCompleteTask turns it into the elapsed time. On an error, a RacingErrorTask
 * records the error codes instead. Either task ends by calling reportRaceResult on the strategy
 * with the stored key.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyReqListener;

//监听回包后将racing结果提交到UI线程处理
class ChannelRacingListener implements TinyReqListener{
    /**
     * Wall-clock millis when racing started. For example, a start of 1000 and a reply at 1250 give
     * a racing time of 250.
     */
    final long startTime;
    final CSChannelStrategy.RaceResult racingResult;
    final CSChannelStrategy strategy;
    final String key;

    ChannelRacingListener(CSChannelStrategy strategy, long startTime, CSChannelStrategy.RaceResult racingResult, String key) {
        this.strategy = strategy;
        this.startTime = startTime;
        this.racingResult = racingResult;
        this.key = key;
    }

    @Override
    public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
        // The end time is captured before posting, so time spent waiting in the UI-thread queue
        // does not count toward the racing time.
        long endTime = System.currentTimeMillis();
        LogUtils.d("CSChannelStrategy", "tiny racing onCompleted , tinyEndTime = " + endTime
                + " ,tinyStartTime = " + startTime + " , interval = " +(endTime- startTime));
        ThreadMgr.postToUIThread(new RacingCompleteTask(this, endTime));
    }

    @Override
    public void onError(long seqNo, String cmd, int channelErr, int code, String msg, byte[] reqData, byte[] rspData) {
        LogUtils.d("CSChannelStrategy", "tiny racing onError");
        ThreadMgr.postToUIThread(new RacingErrorTask(this, channelErr, code, msg));
    }
}
