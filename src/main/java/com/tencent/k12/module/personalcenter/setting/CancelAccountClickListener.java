/*
 * Handles the cancel-account row. When the activity's showCancelAccount flag is set, it shows a
 * centered toast saying the account cannot be cancelled and stops. Otherwise it opens the
 * cancelaccount page.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;

class CancelAccountClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CancelAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("SettingActivity", "cancel account");
        // The flag is read at click time, so a change made after this listener was built still
        // takes effect.
        if (activity.showCancelAccount) {
            ToastUtils.showCenterToast("该账号无法注销");
            return;
        }

        LocalUri.openPage("cancelaccount");
    }
}
