/*
 * Passes the switch state straight to SettingUtil.setTinyDoubleChannel, with no toast and no other
 * side effect here.
 */
package com.tencent.k12.module.personalcenter.setting;

class TinyDoubleChannelListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    TinyDoubleChannelListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setTinyDoubleChannel(open);
    }
}
