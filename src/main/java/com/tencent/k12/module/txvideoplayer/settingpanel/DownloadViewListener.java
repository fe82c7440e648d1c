/*
 * Moves the setting view through its download levels. Opening the download picker swaps the first
 * level for the second, and starting a download closes the whole panel.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import com.tencent.k12.module.txvideoplayer.settingpanel.download.VideoDownloadSettingView;

class DownloadViewListener implements VideoDownloadSettingView.OnShowViewListener {

    final VideoSettingView settingView;

    DownloadViewListener(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onShowDownload() {
        // 展示下载选择页面
        settingView.setFirstLevelVisible(false);
        settingView.setSecondLevelVisible(true);
    }

    @Override
    public void onStartDownload() {
        settingView.hide();
    }
}
