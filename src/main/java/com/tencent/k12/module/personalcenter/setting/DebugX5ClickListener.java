/*
 * Opens a fixed debug page through LocalUri.openPage when clicked; neither the clicked view nor
 * the held settings activity is passed to that call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class DebugX5ClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    DebugX5ClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalUri.openPage("http://debugx5.qq.com");
    }
}
