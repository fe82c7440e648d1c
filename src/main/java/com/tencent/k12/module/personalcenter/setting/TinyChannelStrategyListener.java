/*
 * Turns the checked button of the channel-strategy radio group into strategy 0, 1 or 2 and stores
 * it through SettingUtil.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.RadioGroup;

import com.tencent.k12.R;

/**
 * 上行通道策略 0/1/2，重启后生效
 */
class TinyChannelStrategyListener implements RadioGroup.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    TinyChannelStrategyListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the three button ids maps to one value; any other id, including -1 when the
        // group is cleared, stores nothing and keeps the previous strategy.
        if (checkedId == R.id.tiny_control_type_0) {
            SettingUtil.setTinyChannelStrategy(0);
        } else if (checkedId == R.id.tiny_control_type_1) {
            SettingUtil.setTinyChannelStrategy(1);
        } else if (checkedId == R.id.tiny_control_type_2) {
            SettingUtil.setTinyChannelStrategy(2);
        }
    }
}
