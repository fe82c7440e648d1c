package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

/**
 * 隐私设置
 */
 class PrivacySettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrivacySettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the privacy settings page with the activity itself as the context.
     */
    @Override
    public void onClick(View v) {
        PrivacySettingActivity.startToMe(activity);
    }
}
