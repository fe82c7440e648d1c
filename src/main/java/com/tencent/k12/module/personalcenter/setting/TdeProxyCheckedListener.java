/*
 * Toggle for the TDE proxy, driven by the one checked value. It switches the environment, shows or
 * hides three related rows, syncs the web agent switch and stores the web proxy state.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.k12.kernel.tde.TdeEnvUtil;

class TdeProxyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TDESettingActivity activity;

    TdeProxyCheckedListener(TDESettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchTdeEnv(isChecked);
        activity.scanTdeQrCodeItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.selectTdeEnvWeb.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.webviewAgentItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // setChecked notifies that switch's own change listener, if one is set, when its state
        // actually changes.
        activity.webviewAgentSwitch.setChecked(isChecked);

        TdeEnvUtil.setWebProxySate(isChecked); // 设置web代理

    }
}
