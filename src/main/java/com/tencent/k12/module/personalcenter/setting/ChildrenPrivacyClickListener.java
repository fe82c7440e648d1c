/*
 * Click handler on the about screen that opens the fixed minors' protection rules document page
 * through LocalUri.openPage. The clicked view does not affect the address.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 未成年人保护规则
 */
class ChildrenPrivacyClickListener implements View.OnClickListener {
    final AboutAppActivity activity;

    ChildrenPrivacyClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String urlTpl = "https://tutoring.example/act/docs.html?name=children_privacy";
        LocalUri.openPage(urlTpl);
    }
}
