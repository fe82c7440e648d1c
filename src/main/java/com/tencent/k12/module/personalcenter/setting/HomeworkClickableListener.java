/*
 * Persists the developer switch that lets the greyed-out homework entry stay clickable, then shows
 * a toast naming the new state.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * 练习入口灰显可点.
 */
class HomeworkClickableListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    HomeworkClickableListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.setHomeworkClickable(isChecked);
        // Unlike several sibling switches, both on and off produce a toast.
        if (isChecked) {
            MiscUtils.showToast("打开 - 练习入口灰显可点");
        } else {
            MiscUtils.showToast("关闭 - 练习入口灰显可点");
        }
    }
}
