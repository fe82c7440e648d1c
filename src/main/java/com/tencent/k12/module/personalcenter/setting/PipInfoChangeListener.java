/*
 * Saves the picture-in-picture time-slice info switch state through SettingUtil on every change,
 * and shows a confirming toast only when the switch is turned on.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class PipInfoChangeListener implements DeveloperSettingsActivity.OnSwitchChangeListener {

    final DeveloperSettingsActivity activity;

    PipInfoChangeListener(DeveloperSettingsActivity activity) {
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
