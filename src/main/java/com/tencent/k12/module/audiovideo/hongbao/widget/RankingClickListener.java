/*
 * Toggles a ranking panel on click, shrinking it when expandState is 2 and expanding it when
 * expandState is 1. The click is reported in every case, even when neither branch runs.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.view.View;

class RankingClickListener implements View.OnClickListener {
    final RedPacketRankingView view;

    RankingClickListener(RedPacketRankingView v) {
        super();
        view = v;
    }

    @Override
    public void onClick(View v) {
        if (view.expandState == 2) {
            view.shrinkPanel();
        } else if (view.expandState == 1) {
            view.expandPanel();
        }
        view.reportCreditRankClick();
    }
}
