/*
 * Saves the developer switch that shows a popup with the replay picture-in-picture display time;
 * turning it on shows an explanatory toast, and turning it off only saves.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * 画中画提示
 */
class ShowPipTimeSliceInfoListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    ShowPipTimeSliceInfoListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveShowPipTimeSliceInfo(isChecked);
        if (isChecked) {
            MiscUtils.showToast("弹框提示显示回放画中画展示时间");
        }
    }
}
