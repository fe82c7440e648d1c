/*
 * Toggles picture-in-picture when its button is tapped. A visible PIP is closed, and an enabled
 * but hidden one is opened; each toggle is reported with the new state. When neither holds, the
 * controller's PIP click is turned off instead.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class PipClickListener implements View.OnClickListener {

    final ClassroomActivity activity;

    PipClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pipVisible) {
            activity.handlePIPUIChange(false, false);
            LiveVodViewReport.PlayerIndex.clickPip(false);
        } else if (activity.pipEnabled) {
            activity.handlePIPUIChange(true, false);
            LiveVodViewReport.PlayerIndex.clickPip(true);
        } else {
            activity.pipController.enablePipClick(false);
        }
    }
}
