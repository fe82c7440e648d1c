/*
 * Reacts to the definition radio buttons in VideoDownloadSettingView by recomputing the shown
 * download size and reporting which clarity button changed.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.widget.CompoundButton;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ClarityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final VideoDownloadSettingView settingView;

    ClarityCheckedListener(VideoDownloadSettingView view)
    {
        settingView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Runs for a button being unchecked as well as checked, so the size is recomputed from
        // whichever radio is checked at that moment.
        settingView.refreshTotalSize();
        int clarity = 1;
        if (buttonView == settingView.sdRadio) {
            clarity = 1;
        } else if (buttonView == settingView.hdRadio) {
            clarity = 2;
        } else {
            clarity = 3;
        }
        LiveVodViewReport.PlayerDownload.clickSwitchClarity(clarity);
    }
}
