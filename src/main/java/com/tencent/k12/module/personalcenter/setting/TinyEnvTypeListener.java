/*
 * Turns the checked button of the Tiny environment radio group into environment number 0, 1 or 2
 * and saves it through SettingUtil.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.RadioGroup;

import com.tencent.k12.R;

/**
 * Tiny 环境：0 正式，1 测试，2 预发布
 */
class TinyEnvTypeListener implements RadioGroup.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    TinyEnvTypeListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids outside the three buttons, such as -1 after the group is cleared, leave the stored
        // environment as it was.
        if (checkedId == R.id.tiny_env_type_0) {
            SettingUtil.setTinyEnv(0);
        } else if (checkedId == R.id.tiny_env_type_1) {
            SettingUtil.setTinyEnv(1);
        } else if (checkedId == R.id.tiny_env_type_2) {
            SettingUtil.setTinyEnv(2);
        }
    }
}
