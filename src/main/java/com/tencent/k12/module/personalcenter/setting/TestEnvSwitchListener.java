/*
 * Hands each change of the test-environment switch to the activity, which does the switching
 * itself.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

/**
 * Wns 测试环境开关，同时切换音视频和 Tiny 环境
 */
class TestEnvSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    TestEnvSwitchListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state goes to the activity as is, so unchecking calls the same method with
        // false.
        activity.switchTestEnvironment(isChecked);
    }
}
