/*
 * Starts VersionInfoActivity with an explicit intent when clicked, using the developer settings
 * screen as both the context and the launcher.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class VersionInfoClickListener  implements View.OnClickListener{
    final DeveloperSettingsActivity activity;
    VersionInfoClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VersionInfoActivity.class);
        activity.startActivity(intent);
    }
}
