/*
 * Persists the developer switch that disables list-data caching; a toast appears only when the
 * switch is turned on, and turning it off just saves the value.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * 禁用列表缓存.
 */
class DisableListCacheListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    DisableListCacheListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveIsDisableListDataCache(isChecked);
        if (isChecked) {
            MiscUtils.showToast("禁用协议缓存");
        }
    }
}
