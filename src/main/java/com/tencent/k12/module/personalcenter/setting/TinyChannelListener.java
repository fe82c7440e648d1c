/*
 * Passes the switch state straight to SettingUtil.setTinyChannelState, with no toast and no other
 * side effect here.
 */
package com.tencent.k12.module.personalcenter.setting;

class TinyChannelListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    TinyChannelListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setTinyChannelState(open);
    }
}
