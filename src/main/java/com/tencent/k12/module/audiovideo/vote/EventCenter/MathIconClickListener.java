package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.view.View;

/**
 * A tap on the little math icon opens the collapsed math sheet again.
 */
class MathIconClickListener implements View.OnClickListener {
    final LiveVoteController controller;

    MathIconClickListener(LiveVoteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.mathSheet.doZoomOut();
    }
}
