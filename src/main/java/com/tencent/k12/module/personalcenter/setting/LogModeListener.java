/*
 * Sets the global log mode from the radio group: only_wns_log_view gives 0, only_tiny_log_view
 * gives 1, and double_wns_tiny_log_view gives 2.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.log.IK12Log;

/**
 * 日志通道：只走 wns、只走 tiny 或两者都走
 */
class LogModeListener implements RadioGroup.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    LogModeListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 after the group is cleared, keeps the current mode.
        if (checkedId == R.id.only_wns_log_view) {
            IK12Log.setLogMode(0);
        } else if (checkedId == R.id.only_tiny_log_view) {
            IK12Log.setLogMode(1);
        } else if (checkedId == R.id.double_wns_tiny_log_view) {
            IK12Log.setLogMode(2);
        }
    }
}
