/*
 * Opens TinyLoginActivity from the login2 package with an explicit intent when clicked, using the
 * developer settings screen as both the context and the launcher.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.kernel.login2.TinyLoginActivity;

class TinyLoginClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    TinyLoginClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TinyLoginActivity.class);
        activity.startActivity(intent);
    }
}
