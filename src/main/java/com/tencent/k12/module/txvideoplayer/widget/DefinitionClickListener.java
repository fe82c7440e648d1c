/*
 * Click handler for one definition option. It shows the definition at its fixed index in the
 * settings view, hides the play controls when a gesture controller exists, and reports the
 * definition click.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class DefinitionClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;
    final int index;

    DefinitionClickListener(TXVideoPlayerLiveActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.videoSettingView.showDefinition(index);
        if (activity.playerControlView.getPlayGestureController() != null) {
            activity.playerControlView.getPlayGestureController().hidePlayCtrlView();
        }
        LiveVodViewReport.PlayerIndex.clickDefinitionSelect();
    }
}
