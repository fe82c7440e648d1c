/*
 * Passes the checkbox state to SettingUtil.enterNoHostEnvironment on each change, so checking and
 * unchecking both go through that one call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

/**
 * 打点上报域名走 NOHOST 代理
 */
class NoHostEnvironmentListener implements CompoundButton.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    NoHostEnvironmentListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.enterNoHostEnvironment(isChecked);
    }
}
