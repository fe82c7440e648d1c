/*
 * Stores the wns push channel switch through SettingUtil.setWnsPushChannelState; a confirming
 * toast appears only when the switch is turned on.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class WnsPushChannelListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    WnsPushChannelListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setWnsPushChannelState(open);
        if (open) {
            MiscUtils.showToast("已打开wns push通道");
        }
    }
}
