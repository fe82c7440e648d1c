/*
 * Stores the real-time log switch through SettingUtil. Turning it on shows a toast saying the
 * setting takes effect only in debug mode with real-time reporting enabled.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class RealTimeLogListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    RealTimeLogListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setOpenRealTimeLog(open);
        if (open) {
            MiscUtils.showToast("在debug模式下，开启灯塔实时上报才会生效");
        }
    }
}
