/*
 * Stores the WebSocket push channel switch through SettingUtil; a confirming toast appears only
 * when the switch is turned on.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class WebSocketChannelListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    WebSocketChannelListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setWebSocketChannelState(open);
        if (open) {
            MiscUtils.showToast("已打开websocket push通道");
        }
    }
}
