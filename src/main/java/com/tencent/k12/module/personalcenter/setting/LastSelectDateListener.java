/*
 * Saves the switch state through SettingUtil.saveIsEnterMyLastSelectDate on every change; nothing
 * on the activity is touched.
 */
package com.tencent.k12.module.personalcenter.setting;

/**
 * 日历初始化时是否选中上次选择的日期
 */
class LastSelectDateListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    LastSelectDateListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean checked) {
        SettingUtil.saveIsEnterMyLastSelectDate(checked);
    }
}
