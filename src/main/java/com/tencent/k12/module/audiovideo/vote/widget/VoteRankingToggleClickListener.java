/*
 * Toggles the ranking panel by its state: 2 collapses it, 1 expands it, and any other state leaves
 * it alone. Every click is reported, with 1 for playback and 2 otherwise.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class VoteRankingToggleClickListener implements View.OnClickListener {
    final VoteRankingView rankingView;

    VoteRankingToggleClickListener(VoteRankingView rankingView) {
        this.rankingView = rankingView;
    }
    @Override
    public void onClick(View v) {
        if (rankingView.rankingState == 2) {
            rankingView.collapse();
        } else if (rankingView.rankingState == 1) {
            rankingView.expand();
        }
        // 在线课点击排行榜
        LiveVodViewReport.PlayerIndex.clickVoteRank(rankingView.isPlayback ? 1 : 2);
    }
}
