/*
 * Click handler for one play-speed option. It shows the speed at its fixed index in the settings
 * view, hides the play controls when a gesture controller exists, and reports the speed click.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class PlaySpeedClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;
    final int index;

    PlaySpeedClickListener(TXVideoPlayerLiveActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.videoSettingView.showPlaySpeed(index);
        if (activity.playerControlView.getPlayGestureController() != null) {
            activity.playerControlView.getPlayGestureController().hidePlayCtrlView();
        }
        LiveVodViewReport.PlayerIndex.clickPlaySpeed();
    }
}
