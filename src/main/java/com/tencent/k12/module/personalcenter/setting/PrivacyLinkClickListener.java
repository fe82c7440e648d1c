/*
 * Click handler on the setting screen that opens the fixed personal information list web page
 * through LocalUri.openPage, whichever view was clicked.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 个人信息列表
 */
 class PrivacyLinkClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrivacyLinkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String urlTpl = "https://tutoring.example/act/privacy.html ";
        LocalUri.openPage(urlTpl);
    }
}
