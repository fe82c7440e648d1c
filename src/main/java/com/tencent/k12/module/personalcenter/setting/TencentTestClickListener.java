/*
 * Launches the developer test activity through its static startActivity helper, which takes no
 * arguments, so neither the view nor the held activity is passed.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class TencentTestClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    TencentTestClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeveloperTencentTestActivity.startActivity();
    }
}
