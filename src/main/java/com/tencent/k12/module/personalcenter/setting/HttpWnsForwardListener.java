/*
 * Writes the switch state into the static field DeveloperSettingsActivity.httpForward, which every
 * reader in the process shares.
 */
package com.tencent.k12.module.personalcenter.setting;

/**
 * http 请求是否经 wns 转发，只改内存中的开关，重启后恢复默认
 */
class HttpWnsForwardListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    HttpWnsForwardListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean checked) {
        DeveloperSettingsActivity.httpForward = checked;
    }
}
