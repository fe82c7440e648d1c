/*
 * Saves the developer switch that makes HttpDNS calls pop up a notice; a toast explaining the
 * effect appears only when the switch is turned on.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * HTTPDNS 信息提示
 */
class ShowHttpDnsInfoListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    ShowHttpDnsInfoListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveShowHttpDNSInfo(isChecked);
        if (isChecked) {
            MiscUtils.showToast("当调用HttpDNS接口时, 弹框提示");
        }
    }
}
