/*
 * Passes each change of the WebView proxy switch straight to TdeEnvUtil; the held activity is not
 * used by the callback.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.kernel.tde.TdeEnvUtil;

import android.widget.CompoundButton;

/**
 * WebView 是否走 TDE 代理
 */
class WebProxySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TDESettingActivity activity;

    WebProxySwitchListener(TDESettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is handed over at once, with no confirmation and no restart notice.
        TdeEnvUtil.setWebProxySate(isChecked);
    }
}
