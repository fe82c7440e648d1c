/*
 * Passes the switch state straight to SettingUtil.setTinyDebugToast, with no toast and no other
 * side effect here.
 */
package com.tencent.k12.module.personalcenter.setting;

class TinyDebugToastListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    TinyDebugToastListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setTinyDebugToast(open);
    }
}
