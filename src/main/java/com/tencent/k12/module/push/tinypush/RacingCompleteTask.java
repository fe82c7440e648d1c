/*
 * Runs on the UI thread after a racing reply. It stores the elapsed millis in the shared
 * RaceResult, then reports the result under the listener's key.
 */
package com.tencent.k12.module.push.tinypush;

class RacingCompleteTask implements Runnable{

    final long endTime;

    final ChannelRacingListener listener;

    RacingCompleteTask(ChannelRacingListener listener,long endTime) {
        this.listener = listener;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // Filled in before reportRaceResult, so the report carries this time.
        listener.racingResult.tinyRacingTime = endTime - listener.startTime;
        listener.strategy.reportRaceResult(listener.key, listener.racingResult);
    }
}
