/*
 * On click, opens the video setting panel, hides the play control view and reports the setting
 * click.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SettingClickListener implements View.OnClickListener
{
    final TXVideoPlayerLiveActivity activity;

    SettingClickListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.videoSettingView.show();
        // The gesture controller may be absent, in which case the control view is left as it is.
        if (this.activity.playerControlView.getPlayGestureController() != null) {
            this.activity.playerControlView.getPlayGestureController().hidePlayCtrlView();
        }
        LiveVodViewReport.PlayerIndex.clickAVViewSetting();
    }
}
