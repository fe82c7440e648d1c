/*
 * Click handler that opens the activity's setting panel, then calls switchMode and reports the
 * click.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class AVSettingClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    AVSettingClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Live mode is set before show is called, so the panel is shown with that mode already
        // applied.
        this.activity.settingView.setLiveMode(true);
        this.activity.settingView.show();
        this.activity.switchMode();
        LiveVodViewReport.PlayerIndex.clickAVViewSetting();
    }
}
