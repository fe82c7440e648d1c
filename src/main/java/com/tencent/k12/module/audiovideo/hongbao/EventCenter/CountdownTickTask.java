package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.common.core.ThreadMgr;

class CountdownTickTask implements Runnable {
    final RedPacketDataMgr.RankingTimer state;

    CountdownTickTask(RedPacketDataMgr.RankingTimer state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Each run fetches the ranking and the marquee, then reposts itself after
        // nextRankingGap(). Clearing rankingRunning ends the loop at the next tick.
        if (this.state.rankingRunning) {
            state.dataMgr.fetchRanking(this.state.dataMgr.currentRedPacketId, this.state.dataMgr.currentTermId, 0, 3, this.state.dataMgr.rankingListener);
            state.dataMgr.fetchMarquee(this.state.dataMgr.currentRedPacketId, this.state.dataMgr.currentTermId, this.state.dataMgr.rankingBegin, -1, this.state.dataMgr.receiptListener);
            ThreadMgr.postToUIThread(this, this.state.nextRankingGap());
        }
    }
}
