/*
 * Recomputes the download size shown in the settings panel whenever the teacher video switch is
 * toggled and reports the toggle.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.widget.CompoundButton;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class PipSwitchListener implements CompoundButton.OnCheckedChangeListener {


    final VideoDownloadSettingView settingView;

    PipSwitchListener(VideoDownloadSettingView view)
    {
        settingView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView
            , boolean isChecked)
    {
        // wantPip reads the switch's new value, so pipSize is added to or dropped from the total.
        settingView.refreshTotalSize();
        LiveVodViewReport.PlayerDownload.clickSwitchIncludeTeacher();
    }
}
