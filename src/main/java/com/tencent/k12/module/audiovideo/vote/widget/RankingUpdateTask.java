/*
 * Runs updateRanking with the new list against the view's current ranking list, then posts a
 * RankingListRefreshTask carrying this task so the view changes run on the UI thread.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.ArrayList;

class RankingUpdateTask implements Runnable {
    final VoteRankingView rankingView;
    final ArrayList list;

    RankingUpdateTask(VoteRankingView rankingView, ArrayList list) {
        this.rankingView = rankingView;
        this.list = list;
    }

    @Override
    public void run() {
        rankingView.updateRanking(list, rankingView.rankingList);
        ThreadMgr.postToUIThread(new RankingListRefreshTask(RankingUpdateTask.this));
    }
}
