/*
 * Polling loop: while the shared timer's rankingRunning flag is set, each run requests the ranking
 * and the marquee for the current red packet and term, then reschedules itself through ThreadMgr
 * using nextRankingGap().
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.common.core.ThreadMgr;

class CountdownTickTask implements Runnable {
    final RedPacketDataMgr.RankingTimer state;

    CountdownTickTask(RedPacketDataMgr.RankingTimer state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (this.state.rankingRunning) {
            state.dataMgr.fetchRanking(this.state.dataMgr.mCurrentRedPacketId, this.state.dataMgr.mCurrentTermId, 0, 3, this.state.dataMgr.mRankingListener);
            state.dataMgr.fetchMarquee(this.state.dataMgr.mCurrentRedPacketId, this.state.dataMgr.mCurrentTermId, this.state.dataMgr.rankingBegin, -1, this.state.dataMgr.mMarqueeListener);
            // The repost sits inside the check, so clearing rankingRunning ends the loop after the
            // current tick.
            ThreadMgr.postToUIThread(this, this.state.nextRankingGap());
        }
    }
}
