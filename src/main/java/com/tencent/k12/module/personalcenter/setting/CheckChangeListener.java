/*
 * Adapts a compound button's checked-state callback to the activity's switch-change interface, so
 * only the new checked value reaches the wrapped listener.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DeveloperSettingsActivity activity;
    final DeveloperSettingsActivity.OnSwitchChangeListener listener;

    CheckChangeListener(DeveloperSettingsActivity activity, DeveloperSettingsActivity.OnSwitchChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button view is dropped, so listeners see just the boolean.
        listener.onChange(isChecked);
    }
}
