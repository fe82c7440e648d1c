/*
 * Relays the WebSocket push test-environment switch to SettingUtil; nothing else in the listener
 * reacts to the change.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;

/**
 * WebSocket push 测试环境，重启后生效
 */
class WebSocketEnvironmentListener implements CompoundButton.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    WebSocketEnvironmentListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state is passed as is, so unchecking passes false to the same call.
        SettingUtil.enterWebSocketTestEnvironment(isChecked);
    }
}
