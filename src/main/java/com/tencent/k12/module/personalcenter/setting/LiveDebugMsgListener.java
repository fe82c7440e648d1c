/*
 * Saves whether live debug messages are shown through SettingUtil; a confirming toast appears only
 * when the switch is turned on, and turning it off is silent.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class LiveDebugMsgListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    LiveDebugMsgListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setShowLiveDebugMsg(open);
        if (open) {
            MiscUtils.showToast("已打开直播调试信息");
        }
    }
}
