/*
 * Checkbox listener that passes each new checked state straight to
 * SettingUtil.enableFullscreenCompatMode. Checked turns compat mode on, and unchecked turns it
 * off.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

class FullscreenCompatCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    FullscreenCompatCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.enableFullscreenCompatMode(isChecked);
    }
}
