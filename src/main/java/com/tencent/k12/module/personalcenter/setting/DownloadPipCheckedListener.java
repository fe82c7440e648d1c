/*
 * Checkbox listener that saves each new checked state as the download PIP setting through
 * SettingUtil every time the toggle changes.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

class DownloadPipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    DownloadPipCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.saveIsDownloadPip(isChecked);
    }
}
