/*
 * Click handler on the about screen that opens a fixed privacy policy web page through
 * LocalUri.openPage. The clicked view does not affect which page opens.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 隐私政策
 */
class AboutAppPrivacyPolicyClickListener implements View.OnClickListener {
    final AboutAppActivity activity;

    AboutAppPrivacyPolicyClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address is passed as is, with no template arguments filled in.
        String urlTpl = "https://tutoring.example/act/privacy_policy.html";
        LocalUri.openPage(urlTpl);
    }
}
