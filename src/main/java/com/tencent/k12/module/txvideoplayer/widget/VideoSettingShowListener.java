/*
 * Ties picture-in-picture visibility to the video settings view: whenever the view reports being
 * shown or hidden, that same flag is passed to setPipVisibility.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class VideoSettingShowListener implements VideoSettingView.OnViewShowOrHideListener {
    final TXVideoPlayerLiveActivity activity;

    VideoSettingShowListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(boolean show) {
        activity.setPipVisibility(show);
    }
}
