/*
 * Clears the mobile login manager's stored guide marks when clicked, then shows a success toast
 * without checking any result from the clear call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class ClearMobileLoginClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    ClearMobileLoginClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobileLoginManager.clearMark();
        MiscUtils.showToast("清除手机登录所有引导相关缓存成功");
    }
}
