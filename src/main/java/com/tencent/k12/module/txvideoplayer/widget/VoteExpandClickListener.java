/*
 * Click handler that zooms the vote area out and hides the vote little icon as INVISIBLE, which
 * keeps its layout space. It then reports a vote-expand click with argument 2.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class VoteExpandClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;

    VoteExpandClickListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.voteAreaView.doZoomOut();
        activity.voteLittleIconView.setVisibility(View.INVISIBLE);
        LiveVodViewReport.PlayerIndex.clickVoteExpand(2);
    }
}
