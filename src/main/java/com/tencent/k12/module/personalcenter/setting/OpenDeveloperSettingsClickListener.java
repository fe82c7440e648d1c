/*
 * Click handler that starts DeveloperSettingsActivity with an explicit intent. It uses the held
 * setting activity as the context for both building and launching the intent.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class OpenDeveloperSettingsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenDeveloperSettingsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DeveloperSettingsActivity.class);
        activity.startActivity(intent);
    }
}
