/*
 * Checkbox listener whose state is inverted before saving. Checking the box calls
 * SettingUtil.disablePlaybackSignal(false), and unchecking it calls it with true.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

class PlaybackSignalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PlaybackSignalCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.disablePlaybackSignal(!isChecked);
    }
}
