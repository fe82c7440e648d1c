/*
 * Hands the switch state for the DescribeRecVideo option straight to SettingUtil, with no toast
 * and no other side effect here.
 */
package com.tencent.k12.module.personalcenter.setting;

class DescribeRecVideoListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    DescribeRecVideoListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setDescribeRecVideoState(open);
    }
}
