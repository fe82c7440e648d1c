/*
 * Saves the TDE switch state with TdeEnvUtil.setTdeEnv and shows or hides the environment-code
 * button and edit box to match.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.CompoundButton;
import android.view.View;

import com.tencent.k12.kernel.tde.TdeEnvUtil;

/**
 * TDE 环境开关，打开时才显示环境码输入
 */
class TdeEnvSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    TdeEnvSwitchListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TdeEnvUtil.setTdeEnv(isChecked);
        // GONE is used rather than INVISIBLE, so the hidden controls also give up their layout
        // space.
        activity.tdeStateButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.tdeCodeEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
