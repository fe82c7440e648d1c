/*
 * Toggle for Wi-Fi-only downloads. Each change is saved through SettingUtil and also applied at
 * once to the DownloadWrapper singleton, so the stored setting and the running downloader agree.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

import com.tencent.k12.module.download.DownloadWrapper;

class WifiOnlyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    WifiOnlyCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.saveIsOnlyDownloadInWifi(isChecked);
        DownloadWrapper.getInstance().setWifiDownloadOnly(isChecked);
    }
}
