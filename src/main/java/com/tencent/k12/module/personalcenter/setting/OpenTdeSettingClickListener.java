/*
 * Click handler that opens TDESettingActivity from the developer-settings screen, using the held
 * activity both as the Intent context and as the caller of startActivity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class OpenTdeSettingClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;

    OpenTdeSettingClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TDESettingActivity.class));
    }
}
