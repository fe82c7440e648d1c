/*
 * Passes the developer-settings switch state straight to GroupUtil.setIsGroupDefault on every
 * change; nothing else is changed.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.module.studygroup.group.presenter.GroupUtil;

/**
 * 是否默认按小组课进入
 */
class GroupDefaultChangeListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    GroupDefaultChangeListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean checked) {
        GroupUtil.setIsGroupDefault(checked);
    }
}
