/*
 * Forwards the checkbox state to SettingUtil.enterServerlessTestEnvironment on every change; the
 * listener keeps no state of its own.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

/**
 * Serverless 测试环境，重启后生效
 */
class ServerlessEnvironmentListener implements CompoundButton.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    ServerlessEnvironmentListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtil.enterServerlessTestEnvironment(isChecked);
    }
}
