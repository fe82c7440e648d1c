/*
 * Runnable that makes the dialog's rewardText1 visible and fades it in over 400 ms when run.
 */
package com.tencent.k12.module.popup;

import android.view.View;

import com.tencent.k12.commonview.widget.ViewFadeInOut;

class ShowViewTask implements Runnable {
    final PopRewardDialog dialog;

    ShowViewTask(PopRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void run() {
        dialog.rewardText1.setVisibility(View.VISIBLE);
        ViewFadeInOut.viewFadeIn(dialog.rewardText1, 400);
    }
}
